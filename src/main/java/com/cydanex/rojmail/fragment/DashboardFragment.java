/*
 * Builds the home screen: it binds the tiles, resets selection keys in preferences, wires each
 * tile to the screen it opens, and sends one count request whose reply fills the tiles.
 * Preferences are the shared state: the click handlers and the reply both read and write them. The
 * reply also compares the customer count with the one it stored last time to pick the customer
 * tile's color. The reply can end the session, and it writes the notification badge owned by
 * HomeActivity, so the fragment must be hosted there.
 */
package com.cydanex.rojmail.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.activity.AddPurchaseOrderActivity;
import com.cydanex.rojmail.activity.CustomerListActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.activity.LoginActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.cydanex.rojmail.interfaces.TitleInterface;
import com.cydanex.rojmail.model.DashboardCountModel;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen. It loads the order, team, customer and notification counts from the server, and
 * opens the order, customer and team screens.
 */
public class DashboardFragment extends Fragment {

    /**
     * Tiles; llAdd, llList, ll_customer_click and llPcount each open another screen when tapped.
     */
    LinearLayout llAdd, llList, llOcount, llPcount, ll_customer_click;
    TextView tv_order_count, tv_pcs_count, tvNotificationCount, tv_customer, lbl_customer, tv_name;
    ApiInterface apiInterface;
    CircleImageView imgUser;
    /**
     * Saved in onAttach; the preference calls and intents in onCreateView use it, while the reply
     * handler mixes it with getActivity().
     */
    private Context context;
    /**
     * Null when the no-argument constructor was used, as on recreation by the system; the toolbar
     * title is then left as it is.
     */
    private TitleInterface titleInterface;

    public DashboardFragment(TitleInterface titleInterface){
        this.titleInterface = titleInterface;
    }
    public DashboardFragment(){
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        getActivity().setTitle(getResources().getString(R.string.dashboard));

        lbl_customer = view.findViewById(R.id.lbl_customer);
        imgUser = view.findViewById(R.id.imgUser);
        tv_name = view.findViewById(R.id.tv_name);
        ll_customer_click = view.findViewById(R.id.ll_customer_click);
        tv_customer = view.findViewById(R.id.tv_customer);
        tvNotificationCount = view.findViewById(R.id.tvNotificationCount);
        llAdd = view.findViewById(R.id.llAdd);
        llList = view.findViewById(R.id.llList);
        llOcount = view.findViewById(R.id.llOcount);
        llPcount = view.findViewById(R.id.llPcount);
        tv_order_count = view.findViewById(R.id.tv_order_count);
        tv_pcs_count = view.findViewById(R.id.tv_pcs_count);

        // Opening the dashboard clears any customer, supplier and purchaser selection held in
        // preferences. Screens opened from here therefore start with none chosen, and the order
        // list never sends a purchaser that was never stored.
        Preferences.save(context, Preferences.KEY_PURCHASER_NAME_ID, "");
        Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
        Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
        Preferences.save(context, Preferences.KEY_SUPPLIER_NAME , "");
        Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
        Preferences.save(context, Preferences.KEY_SUPPLIER_GROUP_ID, "");
        Preferences.save(context, Preferences.KEY_CUSTOMER_GROUP_ID, "");

        // The toolbar title is only set through the interface when one was given to the
        // constructor.
        if (titleInterface != null) {
            titleInterface.changeToolbarTitle(getResources().getString(R.string.dashboard));
        }

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AddPurchaseOrderActivity.class);
                startActivity(intent);

            }
        });

        llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order list opens with the supplier, customer and transport names and IDs
                // emptied; the transport keys are emptied only here, not when the dashboard opens.
                Preferences.save(context, Preferences.KEY_SUPPLIER_NAME , "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
                Preferences.save(context, Preferences.KEY_TRANSPORT_NAME , "");
                Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
                Preferences.save(context, Preferences.KEY_TRANSPORT_ID , "");

                Intent intent=new Intent(context, PurchaseOrderListActivity.class);
                startActivity(intent);
            }
        });
        ll_customer_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the customer count as seen and turns the tile dark at once, the same
                // colors the reply uses when the flag is true; the reply recomputes the flag on
                // the next load.
                Preferences.saveBool(getActivity(), Preferences.KEY_IS_CHECKED, true);
                tv_customer.setTextColor(getActivity().getResources().getColor(R.color.colorbtnDark));
                lbl_customer.setTextColor(getActivity().getResources().getColor(R.color.colorbtnDark));
                Intent intent = new Intent(getActivity(), CustomerListActivity.class);
                intent.putExtra("purchaser_id", Preferences.get(getActivity(), Preferences.KEY_USER_ID));
                startActivity(intent);
            }
        });

        llPcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team count tile opens the team member list; no preferences are changed
                // first.
                startActivity(new Intent(context, ListTeamMemberActivity.class));
            }
        });


        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        // The count request carries only the agency and user IDs kept in preferences.
        Map<String, String> inputMapDashCard = new HashMap<>();
        inputMapDashCard.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        inputMapDashCard.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));

        Call<DashboardCountModel> callDeshCount = apiInterface.CallDashboardCount(inputMapDashCard);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the handlers may touch views directly.
        callDeshCount.enqueue(new Callback<DashboardCountModel>() {
            @Override
            public void onResponse(Call<DashboardCountModel> call, Response<DashboardCountModel> response) {

                // An HTTP error status carries no body and, like a failed call, changes nothing;
                // nor does a reply that arrives after the user has left the dashboard.
                if (isAdded() && response.body() != null && response.body().getStatus()) {

                    // "0" marks the user as blocked: preferences are wiped and the login screen is
                    // started in a fresh task, which closes Home; the dashboard is not filled.
                    if (response.body().getData().getUserDetail().getIsActive().equalsIgnoreCase("0")) {
                        Toast.makeText(context, "You have been blocked by Admin, Please contact admin", Toast.LENGTH_SHORT).show();
                        Preferences.clearPreference(context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }
                    // An empty picture value loads the bundled user icon; any other value is
                    // handed to Picasso as the image to load. The picture is read from the body
                    // itself, not from its data.
                    if (response.body().getProfilePic().equalsIgnoreCase("")) {
                        Picasso.get()
                                .load(R.drawable.ic_user_blue)
                                .into(imgUser);
                    } else {
                        Picasso.get()
                                .load(response.body().getProfilePic())
                                .into(imgUser);
                    }

                    // The order count is animated from 0 to its value over 2000 ms, and each
                    // animated integer is written as text; with 50 orders the text climbs from 0
                    // and ends at 50 after two seconds.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, response.body().getData().getOrderCount());

                    valueAnimator.setDuration(2000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                            tv_order_count.setText(animation.getAnimatedValue().toString());
                        }
                    });
                    valueAnimator.start();

                    // The team count is shown at once, with no animation.
                    tv_pcs_count.setText("" + response.body().getData().getTeamCount());

                    // A zero notification count hides both this screen's badge and the one
                    // HomeActivity exposes; any other count, say 3, shows "3" in both.
                    if (response.body().getData().getNotificationCount() == 0) {
                        tvNotificationCount.setVisibility(View.GONE);
                        ((HomeActivity) getActivity()).getNotifcationCountView().setVisibility(View.GONE);
                    } else {
                        tvNotificationCount.setVisibility(View.VISIBLE);
                        tvNotificationCount.setText("" + response.body().getData().getNotificationCount());

                        ((HomeActivity) getActivity()).getNotifcationCountView().setVisibility(View.VISIBLE);
                        ((HomeActivity) getActivity()).getNotifcationCountView().setText("" + response.body().getData().getNotificationCount());
                    }

                    // KEY_IS_CHECKED is true only when the customer count equals the one stored by
                    // the previous reply. With 12 stored, a reply of 12 keeps the tile dark, while
                    // 14 turns it red. 14 is then stored, so the next reply of 14 shows it dark
                    // again, as does a tap on the tile.
                    if (response.body().getData().getUserDetail().getCustomerCount() == Preferences.getInt(getActivity(), Preferences.KEY_CUSTOMER_COUNT)) {
                        Preferences.saveBool(getActivity(), Preferences.KEY_IS_CHECKED, true);
                    } else {
                        Preferences.saveBool(getActivity(), Preferences.KEY_IS_CHECKED, false);
                    }

                    // Stored after the comparison above, so the next load compares against this
                    // reply's count.
                    Preferences.saveInt(getActivity(), Preferences.KEY_CUSTOMER_COUNT, response.body().getData().getUserDetail().getCustomerCount());

                    tv_customer.setText("" + response.body().getData().getUserDetail().getCustomerCount());
                    // The full name is the first and last name joined by one space.
                    tv_name.setText(response.body().getData().getUserDetail().getFirstname() + " " + response.body().getData().getUserDetail().getLastname());

                    // Dark when the count was unchanged or the tile was tapped, red when it
                    // changed.
                    if(Preferences.getBool(getActivity(), Preferences.KEY_IS_CHECKED)){
                        tv_customer.setTextColor(getActivity().getResources().getColor(R.color.colorbtnDark));
                        lbl_customer.setTextColor(getActivity().getResources().getColor(R.color.colorbtnDark));
                    }else{
                        tv_customer.setTextColor(getActivity().getResources().getColor(R.color.red));
                        lbl_customer.setTextColor(getActivity().getResources().getColor(R.color.red));
                    }


                }

            }

            @Override
            public void onFailure(Call<DashboardCountModel> call, Throwable t) {

            }
        });

        // The view is returned before the reply arrives; the tiles show whatever the layout holds
        // until then, and keep it if the call fails.
        return view;
    }

}
