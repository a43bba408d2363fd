/*
 * Shows a searchable list of suppliers tied to one purchaser. It loads the list once at start,
 * then again whenever the search box holds three or more characters. callSupplierSearch builds
 * POST parameters from stored preferences, the box text and the purchaser id taken from the
 * launching intent, and sends them through the Retrofit client. A matching reply goes to
 * setSupplier, which replaces the RecyclerView adapter. The spinner, hint text and no-result panel
 * are switched around each request, and phone-call permission is requested at start.
 */
package com.cydanex.rojmail.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.adapter.SupplierByPurchaserAdapter;
import com.cydanex.rojmail.model.SupplierSearchModel;
import com.cydanex.rojmail.response.SupplierSearchResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.karan.churi.PermissionManager.PermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerListActivity extends AppCompatActivity {
    AutoCompleteTextView et_searchbar;
    TextView tv_search;
    RecyclerView rv_search;
    RecyclerView.LayoutManager rv_searchLayoutManager;
    RecyclerView.Adapter rv_searchAdapter;
    ProgressBar mProgressBar;
    String group;
    RelativeLayout no_result;
    Toolbar toolbar;
    private static final String[] permissionsArray = new String[]{Manifest.permission.CALL_PHONE};
    PermissionManager permissionManager;

    Context context = this;
    /**
     * Stays empty when the launching intent has no purchaser_id extra, so requests send an empty
     * string rather than null.
     */
    String purchaser_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // getStringExtra gives null for an absent extra; the check keeps the empty default in that
        // case.
        if (getIntent().getStringExtra("purchaser_id") != null) {
            purchaser_id = getIntent().getStringExtra("purchaser_id");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Customer Name");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The anonymous subclass supplies the permission list through setPermission, which here
        // holds only CALL_PHONE.
        permissionManager = new PermissionManager() {
            @Override
            public List<String> setPermission() {
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.CALL_PHONE);
                return list;
            }
        };
        permissionManager.checkAndRequestPermissions(this);

        tv_search = findViewById(R.id.tv_search);
        et_searchbar = findViewById(R.id.et_searchbar);
        mProgressBar = findViewById(R.id.progress);
        no_result = findViewById(R.id.no_resultFound);
        rv_search = findViewById(R.id.rv_search);
        rv_search.setHasFixedSize(true);
        rv_searchLayoutManager = new LinearLayoutManager(context);
        rv_search.setLayoutManager(rv_searchLayoutManager);
        // Runs before the watcher is attached, so this first load sends whatever text the box
        // holds at this point and does not trigger the watcher.
        callSupplierSearch("1");

        // onTextChanged and afterTextChanged run the same check, so a single edit that leaves
        // three or more characters starts two requests with the same search key.
        et_searchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "ab" passes this check but its length of 2 skips the
                // request, while "abc" sends one. Clearing the box shows the toast instead and
                // leaves the last list on screen.
                if (et_searchbar != null && !et_searchbar.getText().toString().equals("")) {
                    group = Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID);
                    if (et_searchbar.length() >= 3) {
                        callSupplierSearch("1");
                    }
                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_searchbar != null && !et_searchbar.getText().toString().equals("")) {
                    group = Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID);
                    if (et_searchbar.length() >= 3) {
                        callSupplierSearch("1");
                    }
                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * type is only passed through to setSupplier and the adapter. Every call in this class passes
     * "1".
     */
    private void callSupplierSearch(String type) {
        // The hint and no-result panel are hidden and the spinner is shown before sending. The
        // spinner stays visible until a reply whose key matches the box, or a failure, hides it.
        tv_search.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        // The map is final so the callback can read back search_key, which holds the box text as
        // it was when the request was sent.
        final Map<String, String> postParam = new HashMap<>();
        postParam.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        postParam.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        postParam.put("search_key", et_searchbar.getText().toString());
        postParam.put("purchaser_id", purchaser_id);

        Call<SupplierSearchResponse> call = ApiClient.getClient().create(ApiInterface.class).CallSupplierByPurchaser(postParam);
        // Each call is queued on its own, so replies can land in any order; only a reply to the
        // text still in the box sets the list.
        call.enqueue(new Callback<SupplierSearchResponse>() {
            @Override
            public void onResponse(Call<SupplierSearchResponse> call, Response<SupplierSearchResponse> response) {
                // Suppose a reply for "abc" arrives after the box already holds "abcd". It returns
                // here and changes nothing, and the spinner stays up for the newer request.
                if (!postParam.get("search_key").equals(et_searchbar.getText().toString())) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // HTTP error responses carry no body
                if (response.body() == null) {
                    no_result.setVisibility(View.VISIBLE);
                    return;
                }
                // A false status still passes its data to setSupplier. The list is replaced, and
                // emptied when the data is null or empty, while the no-result panel is shown.
                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setSupplier(response.body().getData(), type);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    setSupplier(response.body().getData(), type);
                }
            }

            // Unlike onResponse, this has no check against the current box text. A failed older
            // request still hides the spinner and shows the no-result panel.
            @Override
            public void onFailure(Call<SupplierSearchResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a fresh adapter rather than updating the old one. Null or empty data yields
     * an adapter over an empty list, so earlier results disappear from the screen.
     */
    private void setSupplier(List<SupplierSearchModel> data, String type) {
        if (data != null && data.size() > 0) {
            rv_searchAdapter = new SupplierByPurchaserAdapter(context, (ArrayList<SupplierSearchModel>) data, type);
            rv_search.setAdapter(rv_searchAdapter);
        } else {
            ArrayList<SupplierSearchModel> tempList = new ArrayList<>();
            rv_searchAdapter = new SupplierByPurchaserAdapter(context, tempList, type);
            rv_search.setAdapter(rv_searchAdapter);

        }

    }
}
