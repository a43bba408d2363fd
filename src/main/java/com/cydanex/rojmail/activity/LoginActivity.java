/*
 * Signs a user in with a mobile number and password and keeps the session in Preferences. onCreate
 * fetches the Firebase instance token in the background and stores it. It also wires the sign-in
 * button to validation and links to the forget-password and connect-with-us screens. validation
 * checks both fields and the network. servercall then posts the credentials, plus the stored token
 * when there is one, to the login endpoint. On a true status the fields of the first login record
 * and a logged-in flag are saved, and HomeActivity replaces this screen; any other reply only
 * shows a toast.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.CheckConnection;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.response.LoginResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Held as a field so the anonymous listeners and Retrofit callbacks below can pass the
     * activity as a Context.
     */
    Context context = this;
    Button sign_in;
    EditText login_password, user_id;
    ProgressBar mProgressBar;
    TextView forget_password, tv_ConnectWithUs;

    @Override
    public void onBackPressed() {
//        back navigation is disabled on the login screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

//        get token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        // The token arrives asynchronously, so it may not be stored yet when the
                        // user first taps sign in; servercall then sends the request without
                        // device_token.
                        Preferences.save(context, Preferences.KEY_TOKEN, newToken);
                    }
                });

        mProgressBar = findViewById(R.id.progress);
        sign_in = findViewById(R.id.btnSign_in);
        login_password = findViewById(R.id.login_password);
        tv_ConnectWithUs = findViewById(R.id.tv_ConnectWithUs);
        user_id = findViewById(R.id.user_id);
        forget_password = findViewById(R.id.forget_password);

        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });


        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForgetPasswordActivity.class);
                startActivity(intent);

            }
        });

        tv_ConnectWithUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConnectWithUsActivity.class);
                startActivity(intent);
            }
        });


    }

    private void validation() {
        // Fields are checked in order and only the first empty one gets an error, so with both
        // empty only the mobile number field is marked.
        if (TextUtils.isEmpty(user_id.getText())) {
            user_id.setError("Enter mobile number");
        } else if (TextUtils.isEmpty(login_password.getText())) {
            login_password.setError("Enter password");
        } else {
            //internet check
            boolean conectionAvailable = CheckConnection.isNetworkAvailable(context);
            if (conectionAvailable == true) {
                servercall();
            } else {
                Toast.makeText(this, "Please check internet connection data save inn local database", Toast.LENGTH_LONG).show();
                // When offline, no request is sent. The login screen is started again in place of
                // this one.
                startActivity(new Intent(context, LoginActivity.class));
                finish();

            }
        }
    }

    private void servercall() {
        ApiInterface apiInterface;
        mProgressBar.setVisibility(View.VISIBLE);
        // These request parameters carry the typed text as is; username holds the mobile number
        // entered in user_id.
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", user_id.getText().toString());
        map.put("password", login_password.getText().toString());
        // device_token is added only when Preferences.get returns a non-null value, so a missing
        // token leaves the key out rather than sending null.
        if (Preferences.get(context, Preferences.KEY_TOKEN) != null) {
            String DeviceToken = Preferences.get(context, Preferences.KEY_TOKEN);
            map.put("device_token", DeviceToken);
        }

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginResponse> responseCall;
        responseCall = apiInterface.CallLogin(map);
        responseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // Hidden before any branch so the spinner stops on every path, including the
                // body-less reply that is passed on to onFailure.
                mProgressBar.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (response.body().getStatus()) {

                    // Every saved value is read from the first entry of getDataLogin(), so a
                    // successful reply must carry at least one login record; any further entries
                    // are ignored.
                    Preferences.save(context, Preferences.KEY_AGENCY_ID, response.body().getDataLogin().get(0).getAgencyIdPK());
                    Preferences.save(context, Preferences.KEY_FIRST_NAME, response.body().getDataLogin().get(0).getFirstname());
                    Preferences.save(context, Preferences.KEY_LAST_NAME, response.body().getDataLogin().get(0).getLastname());
                    Preferences.save(context, Preferences.KEY_USER_ID, response.body().getDataLogin().get(0).getUserId());
                    Preferences.save(context, Preferences.KEY_BRANCH_NAME, response.body().getDataLogin().get(0).getBranchName());
                    Preferences.save(context, Preferences.KEY_USER_NAME, response.body().getDataLogin().get(0).getUsername());
                    Preferences.save(context, Preferences.KEY_USER_IMAGE, response.body().getDataLogin().get(0).getUserImage());
                    //                    save login or not
                    Preferences.save(context, Preferences.KEY_IS_LOGIN, "1");

                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Starting HomeActivity and then finishing removes the login screen from the
                    // back stack, so back from Home does not return here.
                    startActivity(new Intent(context, HomeActivity.class));
                    finish();

                } else {
                    // A false status leaves the user on this screen with both fields still filled
                    // and shows the server's message.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // HTTP errors passed on from onResponse and network failures both end here with
                // the same generic string.
                Toast.makeText(context, getResources().getString(R.string.error_occured_server_message), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
