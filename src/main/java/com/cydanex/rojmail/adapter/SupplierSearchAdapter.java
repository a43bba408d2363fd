/*
 * Shows supplier search results and, on a tap, saves the chosen party as either the supplier or
 * the customer in shared preferences, then closes the search screen. The ids string picks the
 * role: "2" writes the supplier name and id keys, and any other value writes the customer keys.
 * These are the same preference keys that PurchaseOrderAdapter blanks and refills before it opens
 * the order editor.
 */
package com.cydanex.rojmail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.SearchActivity;
import com.cydanex.rojmail.model.SupplierSearchModel;

import java.util.ArrayList;

public class SupplierSearchAdapter extends RecyclerView.Adapter<SupplierSearchAdapter.CustomerSearchViewHolder> {
    private ArrayList<SupplierSearchModel> list;
    private Context mContext;
    /**
     * Compared with equals on every tap, so it must not be null; only "2" selects the supplier
     * keys.
     */
    private String ids;

    public SupplierSearchAdapter(Context mContext, ArrayList<SupplierSearchModel> ar, String ids) {
        this.list = ar;
        this.mContext = mContext;
        this.ids = ids;
    }

    @NonNull
    @Override
    public CustomerSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_searchcs, parent, false);
        return new SupplierSearchAdapter.CustomerSearchViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomerSearchViewHolder holder, int position) {
        holder.tv_supName.setText(list.get(position).getPartyName());
        holder.tv_addressing.setText(list.get(position).getShopAddress() + "," + list.get(position).getCityName() + "," + list.get(position).getStateName());
        // Set on every bind so that recycled rows never keep the previous party's GST number.
        holder.tv_gstNumber.setText(list.get(position).getGSTNumber());


        // The tap casts the context to SearchActivity to hide the keyboard before saving, so the
        // adapter works only inside that activity; finish then closes it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchActivity) mContext).hideKeyboard();
                if (ids.equals("2")) {
                    Preferences.save(mContext, Preferences.KEY_SUPPLIER_NAME, list.get(position).getPartyName());
                    Preferences.save(mContext, Preferences.KEY_SUPPLIER_ID, list.get(position).getSupplierIdPK());
                    ((Activity) mContext).finish();

                } else {
                    Preferences.save(mContext, Preferences.KEY_CUSTOMER_NAME, list.get(position).getPartyName());
                    // The customer branch also stores getSupplierIdPK, because the search results
                    // use one model for both roles.
                    Preferences.save(mContext, Preferences.KEY_CUSTOMER_ID, list.get(position).getSupplierIdPK());
                    ((Activity) mContext).finish();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomerSearchViewHolder extends RecyclerView.ViewHolder {
        TextView tv_supName, tv_addressing, tv_gstNumber;

        public CustomerSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_supName = itemView.findViewById(R.id.tv_supName);
            tv_addressing = itemView.findViewById(R.id.tv_addressing);
            tv_gstNumber = itemView.findViewById(R.id.tv_gstNumber);
        }
    }
}
