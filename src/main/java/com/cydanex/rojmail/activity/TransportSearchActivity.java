/*
 * Searches transport entries by name while the user types and lists the matches. It follows the
 * same pattern as the supplier search: edits of three or more characters call callTransportSearch.
 * That method posts the agency id, user id and search text, and its callback passes the returned
 * rows to setTransportList, which swaps in a new adapter. The progress bar and the no-result panel
 * show the state of the latest request.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.adapter.TransportSearchAdapter;
import com.cydanex.rojmail.model.TransportSearchModel;
import com.cydanex.rojmail.response.TransportSearchResponse;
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

public class TransportSearchActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for Preferences, Toasts, the layout manager and the
     * adapters.
     */
    Context context = this;

    Toolbar toolbar;

    RecyclerView rv_search;
    RecyclerView.LayoutManager rv_searchLayoutManager;
    RecyclerView.Adapter rv_searchAdapter;
    ProgressBar mProgressBar;
    RelativeLayout no_result;

    AutoCompleteTextView et_search_transport;

    Boolean type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_search);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is fixed. Unlike the supplier search, it does not change with the "type"
        // extra.
        setTitle("Transport search");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressBar= findViewById(R.id.progress);
        no_result= findViewById(R.id.no_resultFound);
        et_search_transport = findViewById(R.id.et_search_transport);
        rv_search = findViewById(R.id.rv_search);
        rv_search.setHasFixedSize(true);
        rv_searchLayoutManager = new LinearLayoutManager(context);
        rv_search.setLayoutManager(rv_searchLayoutManager);
        if (getIntent() != null) {
            // Defaults to true when the intent carries no "type" extra.
            type = getIntent().getBooleanExtra("type", true);
        }



        //////////////////////////////*EditText Suggestion for transport name*/////////////////////////////
        et_search_transport.addTextChangedListener(new TextWatcher() {
            // onTextChanged and afterTextChanged apply the same rule, so a single edit can start
            // the search from each of them. beforeTextChanged, which sees the old text, starts none.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_search_transport != null && !et_search_transport.getText().toString().equals("")) {
                    // Three-character minimum: typing "tr" sends nothing, and "tra" sends a
                    // request with search_key "tra".
                    if (et_search_transport.length() >= 3) {
                        callTransportSearch();
                    }

                } else {
                    // Reached when the box becomes empty, for example after deleting its last
                    // character. Both callbacks can show the toast for that one edit.
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (et_search_transport != null && !et_search_transport.getText().toString().equals("")) {
                    if (et_search_transport.length() >= 3) {
                        callTransportSearch();
                    }

                } else {
                    Toast.makeText(context, "No Match found", Toast.LENGTH_SHORT).show();
                }
            }

        });
        //////////////////////////////*EditText Suggestion for transport name*//////////////////////////////
    }

    /**
     * Unlike the supplier search, the request carries no group id or type code, only the agency
     * id, user id and current text. The map keeps the text sent, so the callback can check that it
     * still matches the box.
     */
    private void callTransportSearch() {


        // Shows the spinner and hides no-result until a reply or failure arrives. A dropped stale
        // reply leaves them as they are for the newer request to settle.
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        // The ids are read from Preferences on each call rather than cached, so values stored
        // after the screen opened are used.
        map.put("agency_id", Preferences.get(context,Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context,Preferences.KEY_USER_ID));
        map.put("search_key", et_search_transport.getText().toString());
        ApiInterface mApiInterface;
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs in the background, and Retrofit on Android calls back on the main thread,
        // which lets the callbacks update views.
        mApiInterface.CallTransportSearch(map).enqueue(new Callback<TransportSearchResponse>() {
            @Override
            public void onResponse(Call<TransportSearchResponse> call, Response<TransportSearchResponse> response) {
                // Replies can arrive in any order: one to an older text than the box now holds is
                // dropped, so the list shows the results of the text on screen.
                if (!map.get("search_key").equals(et_search_transport.getText().toString())) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    // Routing through onFailure gives a body-less reply the same result as a
                    // network error: the spinner is hidden, no-result is shown and the toast
                    // appears.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // With status true the rows are shown and no-result stays hidden. A true status
                // with empty data still shows an empty list without the no-result panel.
                if (response.body().getStatus())
                {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setTransportList(response.body().getData());
                }
                else {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    // The list is still replaced when status is false. Because setTransportList
                    // falls back to an empty list, rows from an earlier query are cleared while
                    // no-result shows.
                    setTransportList(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<TransportSearchResponse> call, Throwable t) {
                // The adapter is not replaced on failure, so rows from the last successful search
                // remain visible under the no-result panel.
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a new TransportSearchAdapter on each call. Null or empty data yields an empty
     * ArrayList, so the list is cleared. The cast needs the list returned by getData to be an
     * ArrayList at runtime.
     */
    private void setTransportList(List<TransportSearchModel> data) {
        if (data != null && data.size() > 0) {
            rv_searchAdapter = new TransportSearchAdapter(context, (ArrayList<TransportSearchModel>) data);
            rv_search.setAdapter(rv_searchAdapter);
        } else {
            ArrayList<TransportSearchModel> list = new ArrayList<>();
            rv_searchAdapter = new TransportSearchAdapter(context, list);
            rv_search.setAdapter(rv_searchAdapter);
        }
    }
}
