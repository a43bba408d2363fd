/*
 * Shows the name of a company returned by a server call that sends the stored agency and user IDs.
 * onAttach stores the Context first, and onCreateView finds the TextView and only then starts the
 * request, because the callback writes into that view and reads preferences through the Context.
 * On a reply with status true the company name is displayed and its ID is saved under
 * KEY_COMPANY_ID. Status false shows the server's message, and a failed call or an empty body
 * shows a fixed toast.
 */
package com.cydanex.rojmail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.response.DefaultCompanyResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TermsandConditionFragment extends Fragment {
    private  TextView tv_companyName_termCondition;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_termsand_condition, container, false);
        getActivity().setTitle("Terms and Condition,");
        tv_companyName_termCondition=view.findViewById(R.id.tv_companyName_termCondition);
        // Called after the TextView lookup, so the asynchronous reply finds the field already set.
        callDefaultCompanyName();
        return view;
    }
    private void callDefaultCompanyName() {
        Map<String,String> map = new HashMap<>();
        map.put("agency_id", Preferences.get(context,Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context,Preferences.KEY_USER_ID));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views directly.
        apiInterface.CallDefaultCompany(map).enqueue(new Callback<DefaultCompanyResponse>() {
            @Override
            public void onResponse(Call<DefaultCompanyResponse> call, Response<DefaultCompanyResponse> response) {
                // The status flag decides between showing the company and showing the server's
                // message text.
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus()){
                    tv_companyName_termCondition.setText(response.body().getData().getCompanyName());
                    // Saved so that later reads of KEY_COMPANY_ID from preferences get this
                    // company.
                    Preferences.save(context,Preferences.KEY_COMPANY_ID,response.body().getData().getCompanyId());
                }else {
                    Toast.makeText(context,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<DefaultCompanyResponse> call, Throwable t) {
                // Reached for network or parse errors, and from the null-body branch in
                // onResponse.
                Toast.makeText(context,"Error occured server message",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
