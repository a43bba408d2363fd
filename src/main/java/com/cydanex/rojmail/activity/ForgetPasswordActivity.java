/*
 * Sends a password-reset request for the entered value. When the server reports success, it shows
 * the server's message and moves to LoginActivity. validation blocks blank input, and
 * callForgetAPI posts the value and handles the reply.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.response.ForgetPasswordResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity {
    Context context = this;
    EditText et_forgotpass;
    Button btn;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mProgressBar = findViewById(R.id.progress);
        et_forgotpass = findViewById(R.id.et_forgotpass);
        btn = findViewById(R.id.btn_submit_forgot);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
    }

    private void validation() {
        // Input made only of spaces counts as blank. The error uses the mobile-number prompt, and
        // focus moves to the field.
        if (et_forgotpass.getText().toString().trim().equals("")) {
            et_forgotpass.setError(getResources().getString(R.string.please_enter_mob_no));
            et_forgotpass.requestFocus();
        } else {
            callForgetAPI();
        }
    }

    private void callForgetAPI() {
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> mMap = new HashMap<>();
        // The raw text, untrimmed, is sent under the email key.
        mMap.put("email", et_forgotpass.getText().toString());
        Call<ForgetPasswordResponse> call = ApiClient.getClient().create(ApiInterface.class)
                .CallForgetPassword(mMap);
        call.enqueue(new Callback<ForgetPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgetPasswordResponse> call, Response<ForgetPasswordResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus()) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgetPasswordResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, getResources().getString(R.string.error_occured_server_message), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
