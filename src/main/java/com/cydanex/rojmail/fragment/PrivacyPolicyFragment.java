/*
 * Shows the privacy policy screen and fills in the company name from the server's default-company
 * reply, also storing that company's ID in preferences. The request starts each time the view is
 * created, and every outcome is handled in the one callback.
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

public class PrivacyPolicyFragment extends Fragment {

    private Context context;
    /**
     * Filled only when the reply's status is true; otherwise it keeps the layout's text.
     */
    private TextView tv_companyName_privacyPolicy;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

         getActivity().setTitle("Privacy Policy ");
         tv_companyName_privacyPolicy=view.findViewById(R.id.tv_companyName_privacyPolicy);
         // The request is sent after the view is bound, because the reply writes into
         // tv_companyName_privacyPolicy.
         callDefaultCompanyName();
         return view;
    }

    /**
     * Builds the request from the agency and user IDs in preferences, and creates a new
     * ApiInterface on every call.
     */
    private void callDefaultCompanyName() {
         Map<String, String> inputMap = new HashMap<>();
         inputMap.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
         inputMap.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
         ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
         Call<DefaultCompanyResponse> call = apiInterface.CallDefaultCompany(inputMap);
         call.enqueue(new Callback<DefaultCompanyResponse>() {
             @Override
             public void onResponse(Call<DefaultCompanyResponse> call, Response<DefaultCompanyResponse> response) {
                 // An HTTP error status carries no body, so the reply counts as a failed call.
                 if (response.body() == null) {
                     onFailure(call, new HttpException(response));
                     return;
                 }
                 // A true status shows the company name and saves its ID under KEY_COMPANY_ID; a
                 // false one shows the server's own message instead.
                 if (response.body().getStatus()) {
                     tv_companyName_privacyPolicy.setText(response.body().getData().getCompanyName());
                     Preferences.save(context, Preferences.KEY_COMPANY_ID, response.body().getData().getCompanyId());
                 } else {
                     Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                 }
             }
             @Override
             public void onFailure(Call<DefaultCompanyResponse> call, Throwable t) {
                 // Reached both on a failed call and, through the branch above, on an HTTP error;
                 // the same fixed text is shown in either case.
                 Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
             }
         });
    }
}
