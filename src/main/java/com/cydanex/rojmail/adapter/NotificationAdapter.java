/*
 * Lists notifications with title, description and creation date. A tap on a row fetches the linked
 * purchase order from the server and opens EditOrderActivity for it. The click builds a request
 * map from the agency and user ids in Preferences plus the notification's order id, then enqueues
 * it with Retrofit so the reply arrives in a callback. When the reply's status is true, the order
 * fields go into intent extras and several ids and the image go into Preferences.
 * NotificationActivity then starts the editor with request code 101, so the context must be that
 * activity.
 */
package com.cydanex.rojmail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.EditOrderActivity;
import com.cydanex.rojmail.activity.NotificationActivity;
import com.cydanex.rojmail.response.GetPurchaseOrderListByIdResponse;
import com.cydanex.rojmail.response.NotificationListModel;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationAdapterViewHolder> {

    ArrayList<NotificationListModel> mNotificationList;
    Context mcontext;

    public NotificationAdapter(Context context, ArrayList<NotificationListModel> list) {
        this.mNotificationList = list;
        this.mcontext = context;
    }

    @NonNull
    @Override
    public NotificationAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_data, parent, false);
        return new NotificationAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapterViewHolder holder, int position) {

        holder.tvTitle.setText(mNotificationList.get(position).getTitle());
        holder.tvDiscraption.setText(mNotificationList.get(position).getDescription());
        holder.tvDate.setText(mNotificationList.get(position).getCreatedDate());


        // Every tap sends a new request, so repeated taps send repeated requests, and each
        // successful reply starts the editor again.
        holder.ll_master.setOnClickListener(view -> {

            Map<String, String> map = new HashMap<>();
            // These three keys are the parameters passed to CallPurchaseOrderListById.
            map.put("agency_id", Preferences.get(mcontext, Preferences.KEY_AGENCY_ID));
            map.put("user_id", Preferences.get(mcontext, Preferences.KEY_USER_ID));
            map.put("purchase_order_id", mNotificationList.get(position).getOrderIdFK());

            Call<GetPurchaseOrderListByIdResponse> call = ApiClient.getClient().create(ApiInterface.class)
                    .CallPurchaseOrderListById(map);

            // enqueue runs the call asynchronously; the row's data is read again inside the
            // callback through the captured position.
            call.enqueue(new Callback<GetPurchaseOrderListByIdResponse>() {
                @Override
                public void onResponse(Call<GetPurchaseOrderListByIdResponse> call, Response<GetPurchaseOrderListByIdResponse> response) {
                    // An HTTP error status carries no body, so the reply counts as a failed call.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // A false status is not an error path: the server's own message is shown as a
                    // toast and nothing is opened.
                    if (response.body().getStatus()) {
                        // The six name and id keys are emptied first so that values from an
                        // earlier order cannot leak into this one; the three ids are filled again
                        // from the reply below, while the three names stay empty.
                        Preferences.save(mcontext, Preferences.KEY_SUPPLIER_NAME, "");
                        Preferences.save(mcontext, Preferences.KEY_CUSTOMER_NAME, "");
                        Preferences.save(mcontext, Preferences.KEY_TRANSPORT_NAME, "");
                        Preferences.save(mcontext, Preferences.KEY_SUPPLIER_ID, "");
                        Preferences.save(mcontext, Preferences.KEY_CUSTOMER_ID, "");
                        Preferences.save(mcontext, Preferences.KEY_TRANSPORT_ID, "");
                        Intent intent = new Intent(mcontext, EditOrderActivity.class);
                        intent.putExtra("order_id", mNotificationList.get(position).getOrderIdFK());
                        // Objects.toString turns a null customer or supplier name into an empty
                        // string; the other extras are passed exactly as returned and may be null.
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
                        // The order image is passed through Preferences instead of as an intent
                        // extra.
                        Preferences.save(mcontext, Preferences.KEY_ORDER_IMAGE, response.body().getData().getImage());
                        intent.putExtra("transport_name", response.body().getData().getTransportName());
                        Preferences.save(mcontext, Preferences.KEY_SUPPLIER_ID, response.body().getData().getSupplierIdFK());
                        Preferences.save(mcontext, Preferences.KEY_CUSTOMER_ID, response.body().getData().getCustomerIdFK());
                        Preferences.save(mcontext, Preferences.KEY_TRANSPORT_ID, response.body().getData().getTransportIdFK());
                        // The tapped row's index travels to the editor as the "pos" extra.
                        intent.putExtra("pos", position);
                        ((NotificationActivity) mcontext).startActivityForResult(intent, 101);
                    } else {
                        Toast.makeText(mcontext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GetPurchaseOrderListByIdResponse> call, Throwable t) {
                    // Both network failures and body-less HTTP replies, which are routed here,
                    // show this same generic message.
                    Toast.makeText(mcontext, "Error occurred server message", Toast.LENGTH_SHORT).show();
                }
            });

        });
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    public class NotificationAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDate, tvDiscraption;
        /**
         * ll_master is the row container that receives the click, not the whole itemView.
         */
        LinearLayout ll_master;

        public NotificationAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_notofication_title);
            tvDate = itemView.findViewById(R.id.tv_notofication_Date);
            tvDiscraption = itemView.findViewById(R.id.tv_notofication_discraption);

            ll_master = itemView.findViewById(R.id.ll_master);
        }
    }
}
