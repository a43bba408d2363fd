/*
 * Shows the signed-in user's notifications in a vertical list. onCreate sets up the RecyclerView,
 * a toolbar with an up arrow and the Retrofit service, then calls getNotification once. The
 * request sends the agency and user IDs that LoginActivity stored in Preferences. The reply's list
 * goes to setNotificationList, which always installs a new adapter, an empty one when the data is
 * null or empty. A false status also shows the no-result view and a toast, while a failed call
 * only hides the progress bar and shows a toast.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.adapter.NotificationAdapter;
import com.cydanex.rojmail.response.NotificationListModel;
import com.cydanex.rojmail.response.NotificationResponse;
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

public class NotificationActivity extends AppCompatActivity {

    Context context = this;

    ProgressBar mProgressBar;
    RecyclerView.LayoutManager rv_notificationLayoutManager;
    RecyclerView rv_notification;
    RecyclerView.Adapter rv_notificationAdapter;
    ApiInterface apiInterface;
    RelativeLayout no_result;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_see);

        toolbar = findViewById(R.id.toolbar);
        rv_notification = findViewById(R.id.rv_notification);

//        list recyclerview
        rv_notification.setHasFixedSize(true);
        rv_notificationLayoutManager = new LinearLayoutManager(this);
        rv_notification.setLayoutManager(rv_notificationLayoutManager);

//        toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Notification");

        no_result = findViewById(R.id.no_resultFound);
        mProgressBar = findViewById(R.id.progress);

        // Created once here and reused by getNotification.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

//          call notification
        getNotification();

    }


    private void getNotification() {

        mProgressBar.setVisibility(View.VISIBLE);
        // Hidden before the request so an earlier empty state does not show while loading.
        no_result.setVisibility(View.GONE);

        Map<String, String> map = new HashMap<String, String>();
        // Both IDs are the values LoginActivity saved from the first login record after a
        // successful sign-in.
        map.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        Call<NotificationResponse> call = apiInterface.CallNotificationList(map);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (response.body().getStatus()) {
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.GONE);
                    setNotificationList(response.body().getData());
                } else {
                    // The list is still set on a false status, so any rows it carries replace the
                    // old ones, and null or empty data clears the list while the no-result view
                    // shows.
                    setNotificationList(response.body().getData());
                    mProgressBar.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                    Toast.makeText(context, getResources().getString(R.string.something), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // Unlike a false status, a failed call leaves no_result hidden and keeps whatever
                // adapter was set before.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, getResources().getString(R.string.error_occured_server_message), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setNotificationList(List<NotificationListModel> data) {
        if (data != null && data.size() > 0) {
            // The cast needs the list from the response to be an ArrayList at runtime; any other
            // List type would throw ClassCastException here.
            rv_notificationAdapter = new NotificationAdapter(context, (ArrayList<NotificationListModel>) data);
            rv_notification.setAdapter(rv_notificationAdapter);
        } else {
            // An empty adapter is set in place of the old one, so stale rows are removed.
            ArrayList<NotificationListModel> listModels = new ArrayList<NotificationListModel>();
            rv_notificationAdapter = new NotificationAdapter(context, listModels);
            rv_notification.setAdapter(rv_notificationAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow closes the screen; the item is still passed to super, and its return
            // value is what this method returns.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
