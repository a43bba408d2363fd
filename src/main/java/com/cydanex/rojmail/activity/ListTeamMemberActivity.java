/*
 * Lists team members fetched from the server and lets the user narrow the list with a search box.
 * onCreate builds the toolbar and list, creates one ApiInterface and fetches once with the search
 * box's initial text. The keyboard's action key fetches again with whatever has been typed.
 * getTeamMemberList posts the agency and user ids with the search text. Its callback either logs a
 * blocked user out or hands the returned rows to setTeamList, which puts a new TeamMemberAdapter
 * on the list. The isFinish value is passed unchanged to every adapter.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.cydanex.rojmail.adapter.TeamMemberAdapter;
import com.cydanex.rojmail.model.TeamMemberListModel;
import com.cydanex.rojmail.response.TeamMemberListResponse;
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

public class ListTeamMemberActivity extends AppCompatActivity {
    RecyclerView rv_TeamMemberList;
    RecyclerView.Adapter rv_TeamMemberListAdapter;
    RecyclerView.LayoutManager rv_TeamMemberListLayoutManager;
    /**
     * Created once in onCreate and reused by every fetch, so it must be assigned before
     * getTeamMemberList first runs.
     */
    ApiInterface apiInterface;
    Context context = this;
    AutoCompleteTextView et_searchOf_teamMember;
    Toolbar toolbar;
    ProgressBar mProgressBar;
    RelativeLayout no_result;
    /**
     * The value given to each TeamMemberAdapter that setTeamList creates.
     */
    Boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_team_meamber);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("List of team member");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing or false extra leaves the field at its default of false; only a true value is
        // copied.
        if(getIntent().getBooleanExtra("isFinish",false)){
            isFinish=getIntent().getBooleanExtra("isFinish",false);
        }

        no_result = findViewById(R.id.no_resultFound);
        mProgressBar = findViewById(R.id.progress);
        et_searchOf_teamMember = findViewById(R.id.et_searchOf_teamMember);
        rv_TeamMemberList = findViewById(R.id.rv_TeamMemberList);

        rv_TeamMemberList.setHasFixedSize(true);

        // use a linear layout manager
        rv_TeamMemberListLayoutManager = new LinearLayoutManager(context);
        rv_TeamMemberList.setLayoutManager(rv_TeamMemberListLayoutManager);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The first fetch runs before any typing, using whatever text the layout gives the search
        // box.
        getTeamMemberList();

        et_searchOf_teamMember.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Each action-key press sends a new request with the current text, and the reply
                // replaces the whole list.
                if (et_searchOf_teamMember != null && !et_searchOf_teamMember.equals(""))
                    getTeamMemberList();
                else {

                    Toast.makeText(context, "Please enter value for serch", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

    }

    /* get Team Memeber list */
    private void getTeamMemberList() {
        // The spinner stays up and the no-result view stays hidden until a reply arrives. Replies
        // are not matched to the text that produced them, so whichever arrives last sets the list.
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        postParams.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        postParams.put("search_key", et_searchOf_teamMember.getText().toString());

        Call<TeamMemberListResponse> call = apiInterface.CallTeamMemberList(postParams);
        call.enqueue(new Callback<TeamMemberListResponse>() {
            @Override
            public void onResponse(Call<TeamMemberListResponse> call, Response<TeamMemberListResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    // Routed through onFailure so an empty body gets the same spinner handling and
                    // toast as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // When isBlocked is 1, stored preferences are cleared and login is opened in a
                // fresh task, which closes this screen; the list is not set.
                if (response.body().getIsBlocked()==1){
                    Toast.makeText(context,"You have been blocked by Admin, Please contact admin",Toast.LENGTH_SHORT).show();
                    Preferences.clearPreference(context);
                    Intent i = new Intent(context, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    return;
                }
                // Both branches pass the data to setTeamList. On a false status, a null or empty
                // list clears the rows, the no-result view appears and the server's message is
                // shown as a long toast.
                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setTeamList(response.body().getData());
                } else {
                    setTeamList(response.body().getData());
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TeamMemberListResponse> call, Throwable t) {
                // The no-result view stays hidden and the previous adapter stays in place, so the
                // last loaded list remains visible after a failed refresh.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, getResources().getString(R.string.error_occured_server_message), Toast.LENGTH_LONG).show();
            }
        });

    }


    private void setTeamList(List<TeamMemberListModel> data) {
        // Null or empty data installs an adapter over a new empty list, so old rows are cleared.
        // Each call creates a fresh adapter rather than updating the current one.
        if (data != null && data.size() > 0) {
            rv_TeamMemberListAdapter = new TeamMemberAdapter(context, (ArrayList) data,isFinish);
            rv_TeamMemberList.setAdapter(rv_TeamMemberListAdapter);
        } else {
            ArrayList<TeamMemberListModel> teamMemberModelList = new ArrayList<>();
            rv_TeamMemberListAdapter = new TeamMemberAdapter(context, teamMemberModelList,isFinish);
            rv_TeamMemberList.setAdapter(rv_TeamMemberListAdapter);
        }
    }
}
