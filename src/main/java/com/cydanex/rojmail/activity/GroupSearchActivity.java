/*
 * Searches supplier or customer groups on the server as the user types, and lists the matches. The
 * boolean "type" extra, true when absent, picks the mode. True titles the screen for supplier
 * groups and sends type "2"; false titles it for customer groups and sends "1". Both the
 * keyboard's action key and text changes call callGroupSearch, which posts the agency and user ids
 * from Preferences with the current text. Its callback toggles the progress bar and no-result view
 * and hands the returned rows to setGroupList, which puts a new GroupSearchAdapter on the list.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.cydanex.rojmail.adapter.GroupSearchAdapter;
import com.cydanex.rojmail.model.GroupSearchModel;
import com.cydanex.rojmail.response.GroupSearchResponse;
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

public class GroupSearchActivity extends AppCompatActivity {
    RecyclerView rv_group;
    RecyclerView.Adapter rv_groupAdapter;
    RecyclerView.LayoutManager rv_groupLayoutManager;

    /**
     * Held as a field so the anonymous listeners and callbacks can use the activity as a Context
     * for toasts, preferences and adapters.
     */
    Context context = this;
    /**
     * Mode flag read once in onCreate. It chooses the title, the minimum length on the action key
     * and the type value sent with each search.
     */
    Boolean type;
    AutoCompleteTextView et_groupBar;
    Toolbar toolbar;
    ProgressBar mProgressBar;
    RelativeLayout no_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);
        // The default is true, so an intent without the extra opens the supplier-group search.
        if (getIntent() != null)
            type = getIntent().getBooleanExtra("type", true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (type)
            setTitle("Search Supplier Group");
        else
            setTitle("Search Customer Group");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toolbar's up arrow closes this screen and returns to whatever started it.
                finish();
            }
        });

        mProgressBar = findViewById(R.id.progress);
        no_result = findViewById(R.id.no_resultFound);
        et_groupBar = findViewById(R.id.et_groupBar);
        rv_group = findViewById(R.id.rv_group);

        // Declares that adapter changes don't alter the RecyclerView's own size, so it can skip
        // re-measuring itself each time a new adapter is set.
        rv_group.setHasFixedSize(true);

        // use a linear layout manager
        rv_groupLayoutManager = new LinearLayoutManager(context);
        rv_group.setLayoutManager(rv_groupLayoutManager);
        et_groupBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (et_groupBar != null && !et_groupBar.equals("")) {

                    // In supplier mode the action key needs at least three characters: with "ab" a
                    // toast asks for more, and with "abc" callGroupSearch("2") runs. Customer mode
                    // calls callGroupSearch("1") at any length.
                    if (type) {
                        if (et_groupBar.length() >= 3) {
                            callGroupSearch("2");
                        } else {
                            Toast.makeText(context, "Please Enter Minimum Three word", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        callGroupSearch("1");
                    }
                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the action as handled for every action id, so the editor's
                // default handling of the key does not run.
                return true;
            }
        });
        // onTextChanged and afterTextChanged search once the field holds three or more characters,
        // so one keystroke can start two requests. beforeTextChanged, which sees the text before
        // the edit, starts none.
        et_groupBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When the field becomes empty, for example after deleting its last character, a
                // "No Match found" toast shows instead of a search. With one or two characters
                // neither mode sends anything.
                if (et_groupBar != null && !et_groupBar.getText().toString().equals("")) {

                    if (type) {
                        if (et_groupBar.length() >= 3) {
                            callGroupSearch("2");
                        }
                    } else {
                        if (et_groupBar.length() >= 3) {
                            callGroupSearch("1");
                        }
                    }

                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (et_groupBar != null && !et_groupBar.getText().toString().equals("")) {

                    if (type) {
                        if (et_groupBar.length() >= 3) {
                            callGroupSearch("2");
                        }
                    } else {
                        if (et_groupBar.length() >= 3) {
                            callGroupSearch("1");
                        }
                    }

                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void callGroupSearch(final String id) {
        // Shows the spinner and hides the no-result view before the request goes out. The callback
        // undoes both, except when it drops a reply as stale.
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        // Final so the callback can read the sent search_key back and compare it with the text in
        // the box when the reply arrives.
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        postParams.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        // The text is captured when the request is built, which gives the stale-reply check a
        // fixed value to compare against.
        postParams.put("search_key", et_groupBar.getText().toString());
        postParams.put("type", id);

        // A new ApiInterface proxy is created for every search. The request runs in the
        // background, and on Android Retrofit delivers the callbacks on the main thread, where the
        // views are touched.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<GroupSearchResponse> call = apiInterface.CallGroupSearch(postParams);
        call.enqueue(new Callback<GroupSearchResponse>() {
            @Override
            public void onResponse(Call<GroupSearchResponse> call, Response<GroupSearchResponse> response) {
                // Replies can arrive in any order: one to an older text than the box now holds is
                // dropped, so the list shows the results of the text on screen.
                if (!postParams.get("search_key").equals(et_groupBar.getText().toString())) {
                    // Returning here also leaves the progress bar as it is. Only a reply whose
                    // search_key matches the current text, or a failure, hides it.
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // A false status still passes the data on, so an empty or null result clears the
                // list and shows the no-result view.
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    // Routing through onFailure gives an empty body the same spinner, no-result
                    // and toast handling as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    // The type value that was sent is handed on to the adapter together with the
                    // rows.
                    setGroupList(response.body().getData(), id);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    setGroupList(response.body().getData(), id);
                }
            }

            @Override
            public void onFailure(Call<GroupSearchResponse> call, Throwable t) {
                // Hides the spinner and shows the no-result view, but keeps the adapter from the
                // last successful reply in place.
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setGroupList(List<GroupSearchModel> data, String id) {
        // Null or empty data installs an adapter over a new empty list, so older results are
        // cleared rather than left on screen. Each call builds a fresh adapter instead of updating
        // the current one.
        if (data != null && data.size() > 0) {
            rv_groupAdapter = new GroupSearchAdapter(context, (ArrayList)data, id);
            rv_group.setAdapter(rv_groupAdapter);
        } else {
            ArrayList<GroupSearchModel> groupSearchModel = new ArrayList<>();
            rv_groupAdapter = new GroupSearchAdapter(context, groupSearchModel, id);
            rv_group.setAdapter(rv_groupAdapter);
        }
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        // When nothing has focus, a new unattached View stands in, so getWindowToken is called on
        // a non-null view.
        if(view == null)
            view  = new View(context);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
