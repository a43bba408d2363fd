/*
 * Lists group search results (group name, address and pincode). A tap stores the chosen group's
 * name and id in Preferences and closes the hosting GroupSearchActivity. The ids string given by
 * the caller picks the keys: "2" writes the supplier-group keys and any other value the
 * customer-group keys. The click handler casts the context to GroupSearchActivity to call
 * hideKeyboard and finish, so the adapter must be built with that activity.
 */
package com.cydanex.rojmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.GroupSearchActivity;
import com.cydanex.rojmail.model.GroupSearchModel;

import java.util.ArrayList;

public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.GroupSearchAdapterViewHolder> {

    private ArrayList<GroupSearchModel> list;
    private Context mContext;
    /**
     * Must not be null, because the click handler calls ids.equals and would throw
     * NullPointerException.
     */
    private String ids;

    public GroupSearchAdapter(Context mContext, ArrayList<GroupSearchModel> list,String ids) {
        this.list = list;
        this.mContext=mContext;
        this.ids=ids;
    }

    @NonNull
    @Override
    public GroupSearchAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View list = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_search,parent,false);
        return  new GroupSearchAdapterViewHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSearchAdapterViewHolder holder, int position) {
        holder.tv_supName.setText(list.get(position).getGroupName());
        holder.tv_addressing.setText(list.get(position).getAddress());
        // tv_gstNumber is bound to the tv_pinCode view, so it shows the pincode here.
        holder.tv_gstNumber.setText(list.get(position).getPincode());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GroupSearchActivity)mContext).hideKeyboard();
                // For example, ids "2" saves to KEY_SUPPLIER_GROUP and KEY_SUPPLIER_GROUP_ID,
                // while "1" or any other value saves to KEY_CUSTOMER_GROUP and
                // KEY_CUSTOMER_GROUP_ID.
                if (ids.equals("2")){
                    // The name and id are both saved before finish(), so the two keys always hold
                    // a matching pair from the same row.
                    Preferences.save(mContext,Preferences.KEY_SUPPLIER_GROUP, list.get(position).getGroupName());
                    Preferences.save(mContext,Preferences.KEY_SUPPLIER_GROUP_ID, list.get(position).getGroupId());
                    ((GroupSearchActivity) mContext).finish();
                }else {
                    Preferences.save(mContext,Preferences.KEY_CUSTOMER_GROUP, list.get(position).getGroupName());
                    Preferences.save(mContext,Preferences.KEY_CUSTOMER_GROUP_ID, list.get(position).getGroupId());
                    ((GroupSearchActivity) mContext).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class GroupSearchAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_supName,tv_addressing,tv_gstNumber;

        public GroupSearchAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            // Field names are reused from another layout: tv_supName holds the group,
            // tv_addressing the location and tv_gstNumber the pincode.
            tv_supName = itemView.findViewById(R.id.tv_group);
            tv_addressing = itemView.findViewById(R.id.tv_location);
            tv_gstNumber = itemView.findViewById(R.id.tv_pinCode);


        }
    }
}
