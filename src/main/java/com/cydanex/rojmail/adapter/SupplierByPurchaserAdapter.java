/*
 * Lists suppliers for a purchaser, showing the name, an address joined with commas and the owner's
 * phone, and marks each row by two status strings from the model. A bill-entry status of "0" shows
 * a dots icon whose tap explains the mark in a toast. A limit-exceed status other than "0" tints
 * the row red and shows a lock label. Tapping the phone number places a call directly, but only
 * when the call permission is already granted.
 */
package com.cydanex.rojmail.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.model.SupplierSearchModel;

import java.util.ArrayList;

public class SupplierByPurchaserAdapter extends RecyclerView.Adapter<SupplierByPurchaserAdapter.CustomerSearchViewHolder> {
    private ArrayList<SupplierSearchModel> list;
    private Context mContext;
    private String ids;

    public SupplierByPurchaserAdapter(Context mContext, ArrayList<SupplierSearchModel> ar, String ids) {
        this.list = ar;
        this.mContext = mContext;
        this.ids = ids;
    }

    @NonNull
    @Override
    public CustomerSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spuuplie_by_purchaser, parent, false);
        return new SupplierByPurchaserAdapter.CustomerSearchViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CustomerSearchViewHolder holder, int position) {
        holder.tv_supName.setText(list.get(position).getPartyName());
        // The address parts are joined with no null check, so a missing city shows as the text
        // null between the commas.
        holder.tv_addressing.setText(list.get(position).getShopAddress() + "," + list.get(position).getCityName() + "," + list.get(position).getStateName());
        holder.tv_phone.setText(list.get(position).getOwner_mobile());
        // Both status checks set visibility or color in each branch, which stops recycled rows
        // from keeping the previous row's icon or tint. Example: "0" shows the dots and "1" hides
        // them.
        if(list.get(position).getIsBillEntryFromLastDay().equalsIgnoreCase("0"))
        {
            holder.imgDots.setVisibility(View.VISIBLE);
        }else{
            holder.imgDots.setVisibility(View.GONE);
        }

        // Any value other than "0" counts as exceeded: "1" gives the redlight background and makes
        // the lock label visible.
        if(list.get(position).getIsLimitExceedStatus().equalsIgnoreCase("0"))
        {
            holder.llMaster.setBackgroundResource(R.color.colorWhite);
            holder.tv_lock.setVisibility(View.GONE);
        }else{
            holder.llMaster.setBackgroundResource(R.color.redlight);
            holder.tv_lock.setVisibility(View.VISIBLE);
        }
        holder.imgDots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "Customer not billing from last 3 month", Toast.LENGTH_SHORT).show();
            }
        });

        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            // Context.checkSelfPermission exists only from API 23, hence this annotation.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE; when that
                // permission is not granted, the tap does nothing and no permission request is
                // made here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getOwner_mobile()));
                int permissionCheck = mContext.checkSelfPermission(Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CustomerSearchViewHolder extends RecyclerView.ViewHolder {
        TextView tv_supName, tv_addressing, tv_phone,tv_lock;
        ImageView imgDots;
        LinearLayout llMaster;

        public CustomerSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            llMaster = itemView.findViewById(R.id.llMaster);
            tv_supName = itemView.findViewById(R.id.tv_supName);
            tv_addressing = itemView.findViewById(R.id.tv_addressing);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_lock = itemView.findViewById(R.id.tv_lock);
            imgDots = itemView.findViewById(R.id.imgDots);
        }
    }
}
