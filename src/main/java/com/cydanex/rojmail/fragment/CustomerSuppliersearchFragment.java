package com.cydanex.rojmail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.adapter.CustomerSuppliersearchListAdapter;
import com.cydanex.rojmail.model.GetCustomerSupplierListModel;
import com.cydanex.rojmail.response.GetCustomerSupplierListResponse;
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

/**
 * Searches customers and suppliers on the server as the user types. Results go into the list, and
 * a no-result panel shows when the server reports no match.
 */
public class CustomerSuppliersearchFragment extends Fragment {

    private RecyclerView.Adapter rv_CustomerSupplierSearchAdapter;
    private RecyclerView.LayoutManager rv_CustomerSupplierSearchLayoutManager;
    private RecyclerView rv_CustomerSupplierSearch;
    private Context context;
    private AutoCompleteTextView et_searchOf_customer_supplier;
    private ProgressBar mProgressBar;
    private RelativeLayout no_result;
    private ApiInterface apiInterface;

    public CustomerSuppliersearchFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_customer_suppliersearch, container, false);

        getActivity().setTitle("Customer/ Supplier Search");

        rv_CustomerSupplierSearch=view.findViewById(R.id.rv_CustomerSupplierSearch);
        et_searchOf_customer_supplier=view.findViewById(R.id.et_searchOf_customer_supplier);
        no_result=view.findViewById(R.id.no_resultFound);
        mProgressBar=view.findViewById(R.id.progress);

        rv_CustomerSupplierSearch.setHasFixedSize(true);
        rv_CustomerSupplierSearchLayoutManager=new LinearLayoutManager(context);
        rv_CustomerSupplierSearch.setLayoutManager(rv_CustomerSupplierSearchLayoutManager);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // onTextChanged and afterTextChanged apply the same rule: a search starts only once the
        // field holds at least 3 characters. Both fire on every edit, so a single keystroke past
        // that length enqueues the request twice. beforeTextChanged, which sees the text as it was
        // before the edit, starts none.
        et_searchOf_customer_supplier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_searchOf_customer_supplier != null && !et_searchOf_customer_supplier.getText().toString().equals("")) {
                    // Below 3 characters nothing is sent and the list keeps its last results. For
                    // example, "ab" sends nothing and "abc" starts a search.
                    if (et_searchOf_customer_supplier.length() >=3) {
                        getCustomerSupplierList();
                    }
                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_searchOf_customer_supplier != null && !et_searchOf_customer_supplier.getText().toString().equals("")) {
                    if (et_searchOf_customer_supplier.length() >=3) {
                        getCustomerSupplierList();
                    }
                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Sends the agency id, the user id and the current field text as search_key. The progress bar
     * stays visible until a reply or a failure arrives.
     */
    private void getCustomerSupplierList() {

        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        inputMap.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        inputMap.put("search_key", et_searchOf_customer_supplier.getText().toString());

        Call<GetCustomerSupplierListResponse> call = apiInterface.CallGetCustomerSupplierListt(inputMap);
        call.enqueue(new Callback<GetCustomerSupplierListResponse>() {
            @Override
            public void onResponse(Call<GetCustomerSupplierListResponse> call, Response<GetCustomerSupplierListResponse> response) {
                // Replies can arrive in any order: one to an older text than the box now holds is
                // dropped, so the list shows the results of the text on screen.
                if (!inputMap.get("search_key").equals(et_searchOf_customer_supplier.getText().toString())) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A false status still passes the data to setCustomerSupplierList. The list is
                // therefore reset, to empty if the data is null, before the no-result panel is
                // shown.
                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setCustomerSupplierList(response.body().getData());
                } else {
                    setCustomerSupplierList(response.body().getData());
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetCustomerSupplierListResponse> call, Throwable t) {
                // On failure the list keeps whatever it showed before. The attached context is
                // used, as the fragment may have been left while the search was pending.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, context.getString(R.string.error_occured_server_message), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Null or empty input installs an adapter over a new empty list. Earlier results are cleared
     * rather than left on screen.
     */
    private void setCustomerSupplierList(List<GetCustomerSupplierListModel> customerSupplierList) {

        if (customerSupplierList != null && customerSupplierList.size() > 0) {
            // The cast requires the response list to be an ArrayList; any other List type throws
            // ClassCastException here.
            rv_CustomerSupplierSearchAdapter = new CustomerSuppliersearchListAdapter( context, (ArrayList<GetCustomerSupplierListModel>) customerSupplierList);
            rv_CustomerSupplierSearch.setAdapter(rv_CustomerSupplierSearchAdapter);
        } else {
            ArrayList<GetCustomerSupplierListModel> temp = new ArrayList<>();
            rv_CustomerSupplierSearchAdapter = new CustomerSuppliersearchListAdapter( context, temp);
            rv_CustomerSupplierSearch.setAdapter(rv_CustomerSupplierSearchAdapter);
        }
    }
}
