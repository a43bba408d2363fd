/*
 * Binds purchase order records into rows that each hold a folding cell, with a summary face and a
 * detail face, and lets the user share an order as text or open it for editing. The adapter keeps
 * the caller's list and context for its lifetime, and refreshList changes list items in place and
 * then redraws every row. Tapping a row's edit button fetches the full order by id from the
 * server, resets and refills the supplier, customer and transport preference keys, and starts the
 * edit screen for a result. The row position goes with that request as the extra "pos", which
 * matches the position argument of refreshList. The context must be a PurchaseOrderListActivity,
 * because the edit flow starts its activity through a cast to that type.
 */
package com.cydanex.rojmail.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.EditOrderActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.model.GetPurchaseOrderListModel;
import com.cydanex.rojmail.response.GetPurchaseOrderListByIdResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.ramotion.foldingcell.FoldingCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<PurchaseOrderAdapter.PurchaseOrderViewHolder> {
    /**
     * Backing rows, shared with whoever built the adapter; refreshList edits these elements in
     * place, and getItemCount reads the size on every layout pass.
     */
    ArrayList<GetPurchaseOrderListModel> list;
    /**
     * Used for drawables, preferences, toasts and starting activities; the edit flow casts it to
     * PurchaseOrderListActivity, so any other context type fails with ClassCastException there.
     */
    Context ctx;

    public PurchaseOrderAdapter(Context ctx, ArrayList<GetPurchaseOrderListModel> list) {
        this.list = list;
        this.ctx = ctx;
    }


    @NonNull
    @Override
    public PurchaseOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_example_item, parent, false);
        return new PurchaseOrderViewHolder(view);
    }

    @SuppressLint("SetTextI18n")


    @Override
    public void onBindViewHolder(@NonNull final PurchaseOrderViewHolder holder, final int position) {
        // Every text field is rewritten on each bind because holders are recycled; a field left
        // unset would keep the previous row's text.
        holder.tv_orderNo.setText(": " + list.get(position).getPurchaseOrderNumber());
        holder.tv_date.setText(list.get(position).getDate());
        holder.orderDate.setText(list.get(position).getDate());
        // Only these two summary fields replace a null name with NA; the detail fields below
        // concatenate the raw value, so a null there shows as ": null".
        holder.tv_custName.setText(": " + (list.get(position).getCustomerName() != null ? list.get(position).getCustomerName() : "NA"));
        holder.tv_suppName.setText(": " + (list.get(position).getSupplierName() != null ? list.get(position).getSupplierName() : "NA"));
        holder.tv_quant.setText(": " + list.get(position).getQuantity());
        holder.tv_customerName_listOrder.setText(": " + list.get(position).getCustomerName());
        holder.tv_customerCity_listOrder.setText(": " + list.get(position).getCustomerCity());
        holder.tv_cityName.setText(": " + list.get(position).getCustomerCity());
        holder.tv_customerGroup_listOrder.setText(": " + list.get(position).getCustomerGroup());

        holder.tv_supplierName_listOrder.setText(": " + list.get(position).getSupplierName());
        holder.tv_supplierGroup_listOrder.setText(": " + list.get(position).getSupplierGroup());
        holder.tv_quantity_listOrder.setText(": " + list.get(position).getQuantity());
        holder.tv_voucherNo_listOrder.setText(": " + list.get(position).getSystemOrder());
        holder.tv_remainingQuantity_listOrder.setText(": " + list.get(position).getRemQuantity());
        holder.tv_orderNo_listOrder.setText(": " + list.get(position).getPurchaseOrderNumber());
        holder.tv_Purchaser.setText(": "+list.get(position).getPurchaserName());

        // Background rule: a null or empty remaining-pieces value, or a parsed count above zero,
        // gives bg_listperchase; zero or below gives bg_green_stroke. For example "12" keeps the
        // plain background and "0" shows the green stroke.
        if(list.get(position).getRemainingPcs()!=null && !list.get(position).getRemainingPcs().equals("")) {
            if (Integer.parseInt(list.get(position).getRemainingPcs()) > 0) {
                holder.rr_outer.setBackground(ctx.getResources().getDrawable(R.drawable.bg_listperchase));
            } else {
                holder.rr_outer.setBackground(ctx.getResources().getDrawable(R.drawable.bg_green_stroke));
            }
        }else{
            holder.rr_outer.setBackground(ctx.getResources().getDrawable(R.drawable.bg_listperchase));

        }
        // The listener captures the position from bind time, so the shared text comes from
        // whatever item is at that index when the icon is tapped.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value sits on its own line between asterisks; a null getter result is
                // concatenated as the text null.
                String shareBody = "Order Number : *" + list.get(position).getPurchaseOrderNumber() + "*";
                shareBody = shareBody + "\n Order Date : *" + list.get(position).getDate()+"*";
                shareBody = shareBody + "\n Customer Name : *" + list.get(position).getCustomerName()+"*";
                shareBody = shareBody + "\n Customer City : *" + list.get(position).getCustomerCity()+"*";
                shareBody = shareBody + "\n Supplier Name : *" + list.get(position).getSupplierName()+"*";
                shareBody = shareBody + "\n Quantity : *" + list.get(position).getQuantity()+"*";
                shareBody = shareBody + "\n Remaining Quantity : *" + list.get(position).getRemQuantity()+"*";
                shareBody = shareBody + "\n Purchaser Name : *" + list.get(position).getPurchaserName()+"*";

                shareBody = shareBody + "\n\n Shared by Rojmail";

                // setPackage pins the intent to a single app, so no chooser appears; if that
                // package is missing, startActivity throws ActivityNotFoundException and the toast
                // appears instead.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT , shareBody );

                try {
                    ctx.startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ctx, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the cell switches it between its folded summary and its unfolded detail view.
        holder.fc.setOnClickListener(view -> {

            holder.fc.toggle(false);
        });

        holder.btnViewEdit_listOrder.setOnClickListener(view -> {
            // Request body: agency and user ids from preferences plus this row's order id, sent as
            // one map to CallPurchaseOrderListById.
            Map<String, String> map = new HashMap<>();
            map.put("agency_id", Preferences.get(ctx, Preferences.KEY_AGENCY_ID));
            map.put("user_id", Preferences.get(ctx,Preferences.KEY_USER_ID));
            map.put("purchase_order_id", list.get(position).getOrderId());
            // Each tap builds a new ApiInterface from the shared client; enqueue runs the call off
            // the main thread, and Retrofit on Android delivers the callbacks back on the main
            // thread.
            Call<GetPurchaseOrderListByIdResponse> objectCall = ApiClient.getClient().create(ApiInterface.class).CallPurchaseOrderListById(map);
            objectCall.enqueue(new Callback<GetPurchaseOrderListByIdResponse>() {
                @Override
                public void onResponse(Call<GetPurchaseOrderListByIdResponse> call, Response<GetPurchaseOrderListByIdResponse> response) {

                    // A false status shows the server's message and leaves the stored preferences
                    // untouched.
                    // An HTTP error status carries no body, so the reply counts as a failed call.
                    if (response.body() == null) {
                        // Routing through onFailure reuses its toast, so an empty body and a
                        // network error look the same to the user.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().getStatus()) {

                        // All six selection keys are blanked first so values from an earlier edit
                        // cannot carry over. The three ids are rewritten from the response below,
                        // while the three names stay empty because the names travel to the edit
                        // screen as intent extras.
                        Preferences.save(ctx, Preferences.KEY_SUPPLIER_NAME, "");
                        Preferences.save(ctx, Preferences.KEY_CUSTOMER_NAME, "");
                        Preferences.save(ctx, Preferences.KEY_TRANSPORT_NAME, "");
                        Preferences.save(ctx, Preferences.KEY_SUPPLIER_ID, "");
                        Preferences.save(ctx, Preferences.KEY_CUSTOMER_ID, "");
                        Preferences.save(ctx, Preferences.KEY_TRANSPORT_ID, "");

                        Intent intent = new Intent(ctx, EditOrderActivity.class);
                        intent.putExtra("order_id", list.get(position).getOrderId());
                        // Objects.toString turns a null name into an empty string, so these two
                        // extras are never null.
                        intent.putExtra("customer_name", Objects.toString(response.body().getData().getCustomerName(), ""));
                        intent.putExtra("supplier_name", Objects.toString(response.body().getData().getSupplierName(), ""));
                        intent.putExtra("quantity", response.body().getData().getPurchaseQty());
                        intent.putExtra("unit", response.body().getData().getUnit());
                        intent.putExtra("Purchase_order_no", response.body().getData().getPurchaseOrderNumber());
                        intent.putExtra("date", response.body().getData().getDate());
                        intent.putExtra("rate", response.body().getData().getRate());
                        intent.putExtra("remark", response.body().getData().getRemarks());
                        intent.putExtra("OrderType", response.body().getData().getOrderType());
                        intent.putExtra("created_by", response.body().getData().getCreated_by());

                        // The order image reaches the edit screen through preferences, not through
                        // the intent.
                        Preferences.save(ctx, Preferences.KEY_ORDER_IMAGE, response.body().getData().getImage());

                        intent.putExtra("transport_name", response.body().getData().getTransportName());

                        Preferences.save(ctx, Preferences.KEY_SUPPLIER_ID, response.body().getData().getSupplierIdFK());
                        Preferences.save(ctx, Preferences.KEY_CUSTOMER_ID, response.body().getData().getCustomerIdFK());
                        Preferences.save(ctx, Preferences.KEY_TRANSPORT_ID, response.body().getData().getTransportIdFK());

                        // The row index travels as "pos" and request code 101 tags the result; the
                        // cast throws ClassCastException if the adapter was built with any other
                        // context.
                        intent.putExtra("pos",position);
                        ((PurchaseOrderListActivity)ctx).startActivityForResult(intent,101);
                    } else {
                        Toast.makeText(ctx, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetPurchaseOrderListByIdResponse> call, Throwable t) {
                    // Reached on network or parsing errors and on replies with no body; the call
                    // is not retried.
                    Toast.makeText(ctx, "Error occurred server message", Toast.LENGTH_SHORT).show();
                }


            });
        });


    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so external changes to the list take effect only after a
        // notify call.
        return list.size();
    }

    /**
     * Writes edited values back into the item at position. The one quantity argument sets both the
     * ordered and the remaining quantity, so editing the quantity to 50 shows 50 remaining.
     * Purchaser, order id, system order number and remaining pieces are left as they were, so the
     * row background still follows the earlier remaining-pieces value.
     */
    public void refreshList(int position , String customer_name,String supplier_name,String unit,String quantity,String orderNo, String date,String cus_grp,String sup_grp,String city) {
        list.get(position).setCustomerName(customer_name);
        list.get(position).setSupplierName(supplier_name);
        list.get(position).setQuantity(quantity);
        list.get(position).setRemQuantity(quantity);
        list.get(position).setUnit(unit);
        list.get(position).setPurchaseOrderNumber(orderNo);
        list.get(position).setDate(date);
        list.get(position).setSupplierGroup(sup_grp);
        list.get(position).setCustomerGroup(cus_grp);
        list.get(position).setCustomerCity(city);

        // notifyDataSetChanged rebinds every visible row, not just the one at position.
        notifyDataSetChanged();
    }

    /**
     * Looks up the views of both cell faces once per inflated row, so each bind only sets text,
     * backgrounds and listeners.
     */
    public static class PurchaseOrderViewHolder extends RecyclerView.ViewHolder {
        /*Inner Layout*/
        private TextView tv_orderNo, tv_date, tv_custName, tv_suppName, tv_quant, tv_Purchaser,tv_cityName;
        FrameLayout rr_outer;
        ImageView imgShare;
        /*Inner Layout*/

        /*FoldingCell View*/
        private TextView tv_customerName_listOrder, tv_customerGroup_listOrder, tv_customerCity_listOrder;
        private Button btnViewEdit_listOrder;
        private TextView orderDate;
        private TextView tv_supplierName_listOrder;
        private TextView tv_voucherNo_listOrder, tv_quantity_listOrder, tv_orderNo_listOrder;
        private TextView tv_remainingQuantity_listOrder, tv_supplierGroup_listOrder;
        /*FoldingCell View*/

        private FoldingCell fc;

        public PurchaseOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            imgShare = itemView.findViewById(R.id.imgShare);
            orderDate = itemView.findViewById(R.id.orderDate);
            // The cell's title view is stored as rr_outer, and its background shows the
            // remaining-pieces color.
            rr_outer = itemView.findViewById(R.id.cell_title_view);
            /*FoldingCell View*/
            fc = itemView.findViewById(R.id.folding_cell);
            /*Inner Layout*/
            tv_orderNo = itemView.findViewById(R.id.tv_orderNo);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_custName = itemView.findViewById(R.id.tv_custName);
            tv_suppName = itemView.findViewById(R.id.tv_suppName);
            tv_quant = itemView.findViewById(R.id.tv_quant);
            tv_Purchaser = itemView.findViewById(R.id.tv_Purchaser);
            tv_cityName = itemView.findViewById(R.id.tv_cityName);
            /*Inner Layout*/

            btnViewEdit_listOrder = itemView.findViewById(R.id.btnViewEdit_listOrder);
            tv_customerName_listOrder = itemView.findViewById(R.id.tv_customerName_listOrder);
            tv_customerGroup_listOrder = itemView.findViewById(R.id.tv_customerGroup_listOrder);
            tv_customerCity_listOrder = itemView.findViewById(R.id.tv_customerCity_listOrder);
            tv_supplierName_listOrder = itemView.findViewById(R.id.tv_supplierName_listOrder);
            tv_supplierGroup_listOrder = itemView.findViewById(R.id.tv_supplierGroup_listOrder);
            tv_voucherNo_listOrder = itemView.findViewById(R.id.tv_voucherNo_listOrder);
            tv_quantity_listOrder = itemView.findViewById(R.id.tv_quantity_listOrder);
            tv_orderNo_listOrder = itemView.findViewById(R.id.tv_orderNo_listOrder);
            tv_remainingQuantity_listOrder = itemView.findViewById(R.id.tv_remainingQuantity_listOrder);
            /*FoldingCell View*/
        }
    }
}
