/*
 * Shows customer/supplier search results (party name, group, city and GST number) and keeps the
 * highlighted row as a click flag on each model, not on the views. A tap clears every flag through
 * setResetClick, hides the soft keyboard through hideKeyboard, sets the tapped item's flag and
 * refreshes the list. It then opens the system share chooser with the party's details as plain
 * text. Because hideKeyboard casts the context to HomeActivity, the adapter must be built with
 * that activity.
 */
package com.cydanex.rojmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.model.GetCustomerSupplierListModel;

import java.util.ArrayList;

public class CustomerSuppliersearchListAdapter extends RecyclerView.Adapter<CustomerSuppliersearchListAdapter.CustomerSuppliersearchListAdapterViewHolder> {

    private ArrayList<GetCustomerSupplierListModel> list;
    private Context ctx;

    public CustomerSuppliersearchListAdapter(Context ctx,ArrayList<GetCustomerSupplierListModel> list) {
        this.list = list;
        this.ctx=ctx;
    }

    @NonNull
    @Override
    public CustomerSuppliersearchListAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View list = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_searchcs,parent,false);
        return  new CustomerSuppliersearchListAdapterViewHolder(list);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerSuppliersearchListAdapterViewHolder holder, int position) {
        holder.tv_supName.setText(list.get(position).getPartyName());
        // Visibility is set on every bind, so a recycled row always shows its group name.
        holder.tv_groupName.setVisibility(View.VISIBLE);
        holder.tv_groupName.setText(list.get(position).getGroupName());

        holder.tv_addressing.setText(list.get(position).getCityName());
        holder.tv_gstNumber.setText(list.get(position).getGSTNumber());

        holder.itemView.setBackgroundResource(R.color.colorWhite);
        // The row colour follows the model flag, so a recycled view never keeps the highlight of
        // the row it showed before.
        if (list.get(position).getCLick()){
            holder.itemView.setBackgroundResource(R.color.colorLight);
        }else {
            holder.itemView.setBackgroundResource(R.color.colorWhite);
        }

        // The listener captures the position at bind time; notifyDataSetChanged in the handler
        // rebinds every visible row, which sets each listener again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");


                // All flags are cleared before the tapped item's flag is set, so a row selected
                // earlier does not keep its highlight after the refresh.
                setResetClick();
                hideKeyboard();
                list.get(position).setCLick(true);
                // The refresh rebinds every row, turning the old highlight white; the next line
                // colours the tapped row straight away instead of waiting for its rebind.
                notifyDataSetChanged();
                holder.itemView.setBackgroundResource(R.color.colorLight);

                // Share the party details as plain text
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Customer/Supplier Details:-");

                // For a party "A" in city "B" with GST number "C", the text reads " Party Name :
                // A", "City : B", "GST Number : *C*" on separate lines, then a blank line and
                // "Shared By Rojmail App"; a null field is printed as "null" by string
                // concatenation.
                intent.putExtra(Intent.EXTRA_TEXT, " Party Name : " + list.get(position).getPartyName()+
                        "\nCity : " + list.get(position).getCityName()+
                        "\nGST Number : *" + list.get(position).getGSTNumber()+"*"
                        + "\n\nShared By Rojmail App");
                // The chooser wraps the ACTION_SEND intent, so the user picks which app receives
                // the text.
                ctx.startActivity(Intent.createChooser(intent, "Share link!"));


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomerSuppliersearchListAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tv_supName,tv_groupName,tv_addressing,tv_gstNumber;

        public CustomerSuppliersearchListAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_groupName = itemView.findViewById(R.id.tv_groupName);
            tv_supName = itemView.findViewById(R.id.tv_supName);
            tv_addressing = itemView.findViewById(R.id.tv_addressing);
            tv_gstNumber = itemView.findViewById(R.id.tv_gstNumber);


        }
    }

    /**
     * Does nothing on a null or empty list; otherwise it clears the flag on every item.
     */
    public void setResetClick() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCLick(false);
            }
        }
    }

    /**
     * The cast below throws ClassCastException unless ctx is a HomeActivity.
     */
    public void hideKeyboard(){

        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = ((HomeActivity)ctx).getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(ctx);
        }
        // A flags value of 0 passes no extra hide options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
