/*
 * Lists purchase orders for the signed-in agency and user, narrowed by a search box and by
 * filters. getPurchaseOrderList builds its request from two sources. The first is the supplier,
 * customer, group and purchaser IDs stored in Preferences. The second is the order_type,
 * pending_order, start_date and end_date fields filled from the filter screen's result. It runs
 * once from onCreate, again on every edit of the search box, and again after the filter screen
 * returns OK. Replies for older search text are dropped, a blocked flag sends the user back to
 * LoginActivity, and any other reply replaces the adapter through setPurchaseOrderList.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.adapter.PurchaseOrderAdapter;
import com.cydanex.rojmail.model.GetPurchaseOrderListModel;
import com.cydanex.rojmail.response.GetPurchaseOrderListResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PurchaseOrderListActivity extends AppCompatActivity {
    Context context = this;
    RecyclerView rv_purchaseOrderList;
    /**
     * Typed as the concrete adapter because onActivityResult calls refreshList on it, a method
     * RecyclerView.Adapter does not declare.
     */
    PurchaseOrderAdapter rv_purchaseOrderListAdapter;
    RecyclerView.LayoutManager rv_purchaseOrderListLayoutManager;
    ApiInterface apiInterface;
    AutoCompleteTextView et_searchOf_purchaseOrder;
    ProgressBar mProgressBar;
    RelativeLayout no_result;

    /**
     * These four start empty and go out as empty strings until the filter screen returns values
     * for them; they then persist for the life of this activity.
     */
    String order_type = "";
    String pending_order = "";
    String start_date = "";
    String end_date = "";
    /**
     * Request code for the filter screen; onActivityResult matches on it to apply the returned
     * filters.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_list);

//        retrofit
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        no_result = findViewById(R.id.no_resultFound);
        mProgressBar = findViewById(R.id.progress);

//        toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        //call Autotext
        et_searchOf_purchaseOrder = findViewById(R.id.et_searchOf_purchaseOrder);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID keys are blanked before finishing because getPurchaseOrderList reads them
                // from Preferences, so the next time this list opens it starts without these
                // filters.
                Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
                Preferences.save(context, Preferences.KEY_SUPPLIER_NAME, "");
                Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_GROUP_ID, "");
                Preferences.save(context, Preferences.KEY_SUPPLIER_GROUP_ID, "");
                Preferences.save(context, Preferences.KEY_PURCHASER_NAME_ID, "");

                finish();
            }
        });

        rv_purchaseOrderList = findViewById(R.id.rv_purchaseOrderList);
//      list recyclerview
        rv_purchaseOrderList.setHasFixedSize(true);
        rv_purchaseOrderListLayoutManager = new LinearLayoutManager(context);
        rv_purchaseOrderList.setLayoutManager(rv_purchaseOrderListLayoutManager);

//        call Search list
        et_searchOf_purchaseOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the text reaches getPurchaseOrderList from both onTextChanged and
                // afterTextChanged, so one edit enqueues two requests that carry the same
                // search_key.
                if (et_searchOf_purchaseOrder != null && !et_searchOf_purchaseOrder.equals("")) {
                    getPurchaseOrderList();
                } else {
                    Toast.makeText(context, "Please enter value for search", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_searchOf_purchaseOrder != null && !et_searchOf_purchaseOrder.equals("")) {
                    getPurchaseOrderList();
                } else {
                    Toast.makeText(context, "Please enter value for search", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // call purchase order list
        getPurchaseOrderList();
    }

    //    call purchase order list
    private void getPurchaseOrderList() {

        // A reply dropped as stale returns before it hides the spinner; the reply to the newer
        // request hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);

        Map<String, String> map = new HashMap<String, String>();
        map.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));

        // The keys are named *_group and *_name, but the values sent are the stored IDs; for
        // example supplier_name carries KEY_SUPPLIER_ID.
        map.put("supplier_group", Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID));
        map.put("customer_group", Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP_ID));
        map.put("supplier_name", Preferences.get(context, Preferences.KEY_SUPPLIER_ID));
        map.put("customer_name", Preferences.get(context, Preferences.KEY_CUSTOMER_ID));
        // With no filter applied yet, order_type, pending_order, start_date and end_date are all
        // sent as empty strings.
        map.put("order_type", order_type);
        map.put("purchaser_name", Preferences.get(context, Preferences.KEY_PURCHASER_NAME_ID));
        map.put("pending_order", pending_order);
        map.put("start_date", start_date);
        map.put("end_date", end_date);

        // The search text is captured in the map at send time; the callback compares it with the
        // box's current text to spot a stale reply.
        map.put("search_key", et_searchOf_purchaseOrder.getText().toString());
        Call<GetPurchaseOrderListResponse> call = apiInterface.CallListPurchaseOrder(map);
        call.enqueue(new Callback<GetPurchaseOrderListResponse>() {
            @Override
            public void onResponse(Call<GetPurchaseOrderListResponse> call, Response<GetPurchaseOrderListResponse> response) {
                // Replies can arrive in any order: one to an older text than the box now holds is
                // dropped, so the list shows the results of the text on screen.
                if (!map.get("search_key").equals(et_searchOf_purchaseOrder.getText().toString())) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // A blocked user has all Preferences cleared and is sent to LoginActivity in a
                // fresh task, which closes this screen; the list is not set.
                if (response.body().getIsBlocked() == 1) {
                    Toast.makeText(context, "You have been blocked by Admin, Please contact admin", Toast.LENGTH_SHORT).show();
                    Preferences.clearPreference(context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    return;
                }

                // setPurchaseOrderList runs on both branches. A false status additionally shows
                // the no-result view.
                if (response.body().getStatus()) {
                    setPurchaseOrderList(response.body().getData());
                } else {
                    setPurchaseOrderList(response.body().getData());
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<GetPurchaseOrderListResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // Unlike a false status, a failure does not touch the adapter, so rows from an
                // earlier reply stay set while no_result is shown.
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, getResources().getString(R.string.error_occured_server_message), Toast.LENGTH_LONG).show();
            }
        });


    }

    private void setPurchaseOrderList(List<GetPurchaseOrderListModel> data) {
        if (data != null && data.size() > 0) {
            // The cast needs the response list to be an ArrayList at runtime; any other List type
            // would throw ClassCastException.
            rv_purchaseOrderListAdapter = new PurchaseOrderAdapter(context, (ArrayList<GetPurchaseOrderListModel>) data);
            rv_purchaseOrderList.setAdapter(rv_purchaseOrderListAdapter);
        } else {
            // An empty adapter replaces the old one, so a null or empty reply clears the rows.
            ArrayList<GetPurchaseOrderListModel> listModels = new ArrayList<GetPurchaseOrderListModel>();
            rv_purchaseOrderListAdapter = new PurchaseOrderAdapter(context, listModels);
            rv_purchaseOrderList.setAdapter(rv_purchaseOrderListAdapter);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds item to the action bar.
        getMenuInflater().inflate(R.menu.menu_add_order, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_Filter) {
            // All ten filter keys, both display names and IDs, are blanked before
            // FilterPurchaseActivity opens for a result; getPurchaseOrderList reads only the ID
            // keys.
            Intent intent = new Intent(context, FilterPurchaseActivity.class);
            Preferences.save(context, Preferences.KEY_CUSTOMER_GROUP, "");
            Preferences.save(context, Preferences.KEY_CUSTOMER_GROUP_ID, "");
            Preferences.save(context, Preferences.KEY_SUPPLIER_GROUP, "");
            Preferences.save(context, Preferences.KEY_SUPPLIER_GROUP_ID, "");
            Preferences.save(context, Preferences.KEY_SUPPLIER_NAME, "");
            Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
            Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
            Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
            Preferences.save(context, Preferences.KEY_PURCHASER_NAME, "");
            Preferences.save(context, Preferences.KEY_PURCHASER_NAME_ID, "");
            startActivityForResult(intent, REQUEST_CODE);

        }
        // The filter item still falls through to super, whose return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any exception in this body, for example from a null data Intent when the result carries
        // none, is caught below and the result is ignored.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                // apply the filter values returned by the filter screen
                if (data.getStringExtra("order_type") != null) {
                    order_type = data.getStringExtra("order_type");
                }
                if (data.getStringExtra("pending_order") != null) {
                    pending_order = data.getStringExtra("pending_order");
                }
                if (data.getStringExtra("start_date") != null) {
                    start_date = data.getStringExtra("start_date");
                }
                if (data.getStringExtra("end_date") != null) {
                    end_date = data.getStringExtra("end_date");
                }
                // Reloads with the updated filter fields and the current search text.
                getPurchaseOrderList();
            } else if (requestCode == 101) {

                // This branch does not check resultCode; it reads the edited order fields from the
                // Intent and passes them, with pos, to the adapter's refreshList.
                String customer_name = data.getStringExtra("customerName");
                String supplier_name = data.getStringExtra("supplierName");
                String quantity = data.getStringExtra("quantity");
                String purchase_order_no = data.getStringExtra("Purchase_order_no");

                String unit = data.getStringExtra("unit");
                String purchase_order_date = data.getStringExtra("date");
                String customerGroup = data.getStringExtra("CustomerGroup");
                String supplierGroup = data.getStringExtra("SupplierGroup");
                String city = data.getStringExtra("City");

                // pos is -1 when the Intent has no pos extra, and refreshList receives it
                // unchanged.
                int pos = data.getIntExtra("pos", -1);

                // rv_purchaseOrderListAdapter is set only after a reply reaches
                // setPurchaseOrderList, so a list must already have loaded before this call.
                rv_purchaseOrderListAdapter.refreshList(pos, customer_name, supplier_name, unit, quantity, purchase_order_no, purchase_order_date, customerGroup, supplierGroup, city);
            }
        } catch (Exception ex) {

        }
    }
}
