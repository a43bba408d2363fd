/*
 * Shows a list of CustomerSupplierItem entries in rows inflated from user_list_item, each with an
 * image resource, a name and a city placed into a formatted string resource. Each row holds a
 * FoldingCell, and a tap anywhere on the row toggles that cell open or closed. The view holder
 * looks up its views once when it is created, and onBindViewHolder only fills them from the item
 * at the bound position.
 */
package com.cydanex.rojmail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.activity.CustomerSupplierItem;
import com.ramotion.foldingcell.FoldingCell;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

///********** this class show pre-set list for customer Supplier name..here used cell concept *******************/////////

public class CustomerSupplierAdapter extends RecyclerView.Adapter<CustomerSupplierAdapter.CustomerViewHolder> {
    private Context mcontext;
    /**
     * The list is kept by reference, so getItemCount and onBindViewHolder always read the caller's
     * current contents.
     */
    private ArrayList<CustomerSupplierItem> mItemList;


    public CustomerSupplierAdapter(ArrayList<CustomerSupplierItem> itemList, Context mcontext) {
        mItemList = itemList;
        this.mcontext = mcontext;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
        return new CustomerViewHolder(v);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        // Position comes from RecyclerView and lies between 0 and getItemCount() - 1.
        CustomerSupplierItem currentItem = mItemList.get(position);

        holder.imageUser.setImageResource(currentItem.getImageResource());
        holder.tvName.setText(currentItem.getName());
        // The city_with_name resource is used as a format string with the city as its only
        // argument; the lint check for that string's format is suppressed above.
        holder.tvCity.setText(String.format(mcontext.getResources().getString(R.string.city_with_name), currentItem.getCity()));

        // The listener is set again on every bind, so a recycled holder toggles its own cell and
        // not the one from its previous row.
        holder.itemView.setOnClickListener(v -> holder.fc.toggle(false));


    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only fc, imageUser, tvName and tvCity are looked up in the constructor below.
         */
        CircleImageView cimage;
        TextView csname, tvName, tvCity, cmobno, ccityname, cgstno;
        public FoldingCell fc;
        ImageView imageUser;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);

            fc= itemView.findViewById(R.id.folding_cell);
            imageUser= itemView.findViewById(R.id.image_user);
            tvName = itemView.findViewById(R.id.sname);
            tvCity = itemView.findViewById(R.id.city);

        }
    }
}
