/*
 * Lets the user look up suppliers or customers by name while typing and lists the matches. The
 * Boolean "type" extra picks the mode: supplier mode sends type code "2" with the stored supplier
 * group id, and customer mode sends "1" with the customer group id. Each edit that leaves three or
 * more characters calls callSupplierSearch. It posts the agency id, user id, search text, group
 * and type to the server, and its callback hands the returned rows to setSupplier, which swaps in
 * a new adapter. The progress bar, the no-result panel and the prompt text are switched along the
 * way.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.cydanex.rojmail.adapter.SupplierSearchAdapter;
import com.cydanex.rojmail.model.SupplierSearchModel;
import com.cydanex.rojmail.response.SupplierSearchResponse;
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

public class SearchActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for Preferences, Toasts, the layout manager and the
     * adapters.
     */
    Context context = this;

    Toolbar toolbar;
    TextView tv_search;

    AutoCompleteTextView et_searchbar;
    RecyclerView rv_search;
    RecyclerView.LayoutManager rv_searchLayoutManager;
    RecyclerView.Adapter rv_searchAdapter;

    ProgressBar mProgressBar;
    RelativeLayout no_result;

    /**
     * Overwritten from Preferences on every qualifying edit, right before the request, so a
     * changed group id is picked up on the next keystroke.
     */
    String group;
    /**
     * Set from the intent in onCreate; true selects supplier mode and false selects customer mode.
     */
    Boolean type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        if (getIntent() != null) {
            // Defaults to true, so an intent without a "type" extra opens the supplier search.
            type = getIntent().getBooleanExtra("type", true);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, which is why these calls are
        // made after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //////////////////////////////*Check Title*/////////////////////////////////////////////////////////////
        if (type) {
            setTitle("Search Supplier Name");
        } else {
            setTitle("Search Customer Name");
        }
        //////////////////////////////*Check Title*/////////////////////////////////////////////////////////////
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        tv_search = findViewById(R.id.tv_search);
        mProgressBar = findViewById(R.id.progress);
        no_result = findViewById(R.id.no_resultFound);
        et_searchbar = findViewById(R.id.et_searchbar);
        rv_search = findViewById(R.id.rv_search);
        // The list's own size does not depend on its rows, so RecyclerView can skip a relayout
        // when the adapter is swapped.
        rv_search.setHasFixedSize(true);
        rv_searchLayoutManager = new LinearLayoutManager(context);
        rv_search.setLayoutManager(rv_searchLayoutManager);
        // onTextChanged and afterTextChanged run the same check, so a single edit can start the
        // search from each of them. beforeTextChanged, which sees the text before the edit, starts
        // none.
        et_searchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the toast instead of searching. Because both callbacks run
                // for the same edit, deleting the last character can show it twice.
                if (et_searchbar != null && !et_searchbar.getText().toString().equals("")) {

                    //////////////////////////////*Check Type*/////////////////////////////////////////////////////////////
                    if (type) {
                        group = Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID);
                        // Three-character minimum: typing "ab" sends nothing, and "abc" sends a
                        // request with search_key "abc".
                        if (et_searchbar.length() >= 3) {
                            callSupplierSearch("2", group);
                        }
                    } else {
                        group = Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP_ID);
                        if (et_searchbar.length() >= 3) {
                            callSupplierSearch("1", group);
                        }
                    }
                    //////////////////////////////*Check Type*/////////////////////////////////////////////////////////////


                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (et_searchbar != null && !et_searchbar.getText().toString().equals("")) {

                    //////////////////////////////*Check Type*/////////////////////////////////////////////////////////////
                    if (type) {
                        group = Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP_ID);
                        if (et_searchbar.length() >= 3) {
                            callSupplierSearch("2", group);
                        }
                    } else {
                        group = Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP_ID);
                        if (et_searchbar.length() >= 3) {
                            callSupplierSearch("1", group);
                        }
                    }
                    //////////////////////////////*Check Type*/////////////////////////////////////////////////////////////


                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The id argument is the type code ("2" or "1"). It goes into the request and on to the
     * adapter. The search text is read from the box now, and the map keeps that value so the
     * callback can compare it later.
     */
    private void callSupplierSearch(final String id, String group) {
        // Hides the prompt text. Nothing in this class makes it visible again after the first
        // search.
        tv_search.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        map.put("search_key", et_searchbar.getText().toString());
        map.put("group_id", group);
        map.put("type", id);
        ApiInterface mApiInterface;
        // A new ApiInterface is built from ApiClient's Retrofit instance on each call.
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the request in the background. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        mApiInterface.CallSupplierSearch(map).enqueue(new Callback<SupplierSearchResponse>() {
            @Override
            public void onResponse(Call<SupplierSearchResponse> call, Response<SupplierSearchResponse> response) {
                // Replies can arrive in any order: one to an older text than the box now holds is
                // dropped, so the list shows the results of the text on screen.
                if (!map.get("search_key").equals(et_searchbar.getText().toString())) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    // Calling onFailure directly makes a body-less reply take the same path as a
                    // network error: the progress bar is hidden, no-result is shown and the toast
                    // appears.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // With status false the no-result panel is shown, yet setSupplier still runs. Null
                // or empty data then yields an empty list, which clears the rows from an earlier
                // query.
                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setSupplier(response.body().getData(), id);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    setSupplier(response.body().getData(), id);
                }
            }

            @Override
            public void onFailure(Call<SupplierSearchResponse> call, Throwable t) {
                // The adapter is left untouched here, so rows from the last successful search stay
                // under the no-result panel.
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A new adapter is built on every call and receives the type code. Null or empty data gives an
     * empty list. The cast needs the list returned by getData to be an ArrayList at runtime.
     */
    private void setSupplier(List<SupplierSearchModel> data, String id) {
        if (data != null && data.size() > 0) {
            rv_searchAdapter = new SupplierSearchAdapter(context, (ArrayList<SupplierSearchModel>) data, id);
            rv_search.setAdapter(rv_searchAdapter);
        } else {
            ArrayList<SupplierSearchModel> list = new ArrayList<>();
            rv_searchAdapter = new SupplierSearchAdapter(context, list, id);
            rv_search.setAdapter(rv_searchAdapter);
        }
    }

    /**
     * Hides the soft keyboard for the window of the focused view.
     */
    public void hideKeyboard() {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // With nothing focused, a fresh View stands in so that a window token can still be read
        // for the hide request.
        if (view == null)
            view = new View(context);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
