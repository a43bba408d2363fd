/*
 * Hosts the main screen: a toolbar, a navigation drawer whose header shows the stored user name
 * and photo, and a container in which dashboard, search, terms and privacy fragments are swapped.
 * Drawer items either replace the fragment in main_container or start other activities. Logout
 * clears Preferences only after a confirmation dialog. On creation the activity posts the stored
 * device token to the server and ignores the reply. It also passes each successfully cropped image
 * to the UpdateImageFile receiver registered last, and gives callers the notification badge view
 * and a title setter.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.fragment.CustomerSuppliersearchFragment;
import com.cydanex.rojmail.fragment.DashboardFragment;
import com.cydanex.rojmail.fragment.PrivacyPolicyFragment;
import com.cydanex.rojmail.fragment.TermsandConditionFragment;
import com.cydanex.rojmail.interfaces.TitleInterface;
import com.cydanex.rojmail.interfaces.UpdateImageFile;
import com.cydanex.rojmail.response.DeviceTokenResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.google.android.material.navigation.NavigationView;
import com.robohorse.gpversionchecker.GPVersionChecker;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TitleInterface {
    private DrawerLayout drawer;
    TextView user_name, txtview_edit;
    TextView tvNotificationCount;
    Context context = this;
    /**
     * Receives the file of a cropped image. It is set through setUpdateImageFile and read only in
     * onActivityResult.
     */
    UpdateImageFile mUpdateImageFile;
    RelativeLayout notification_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        GPVersionChecker gpVersionChecker = new GPVersionChecker.Builder(this).create();
        String versionCode = null;
        try {
            // Reads the installed versionName. If the package lookup fails, the exception is
            // printed and versionCode stays null.
            versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvNotificationCount = findViewById(R.id.tvNotificationCount);
        drawer = findViewById(R.id.drawer_layout);
        notification_link = findViewById(R.id.notification_link);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
        // The drawer header is a separate view, so its widgets are found through getHeaderView(0)
        // rather than through the activity's findViewById.
        View header = navigationView.getHeaderView(0);
        ImageView profile_image = header.findViewById(R.id.profile_image);
        txtview_edit = header.findViewById(R.id.edit_profile);
        user_name = header.findViewById(R.id.user_name);
        // Joins the stored first and last names with a single space.
        user_name.setText(Preferences.get(context, Preferences.KEY_FIRST_NAME) + " " + Preferences.get(context, Preferences.KEY_LAST_NAME));
        // The photo is loaded only when a stored image URL exists; otherwise the header keeps the
        // image the layout gives it.
        if (!Preferences.get(context, Preferences.KEY_USER_IMAGE).equals("")) {
            Picasso.get().load(Preferences.get(context, Preferences.KEY_USER_IMAGE)).into(profile_image);
        }
        // Runs on every creation, including recreation after a configuration change, so the token
        // is posted again each time.
        saveFIreBaseTokenId();

        txtview_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, EditprofileActivity.class);
                startActivity(intent);
            }
        });

        // The toggle links the toolbar's menu button to the drawer. It is added as a drawer
        // listener so the icon follows the drawer, and syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // On recreation the fragment manager restores the previous fragment itself, so the
        // dashboard is added only on a first start. Without the check it would replace the
        // restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.main_container, new DashboardFragment(this)).commit();
        }

        // The notification button is made visible here, and tapping it opens NotificationActivity.
        notification_link.setVisibility(View.VISIBLE);
        notification_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, NotificationActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            // Each new purchase order starts with the supplier, customer and transport names and
            // ids set to empty strings, so no choice stored for an earlier order is left in
            // Preferences.
            case R.id.AddPurchaseOrder:
                Preferences.save(context, Preferences.KEY_SUPPLIER_NAME, "");
                Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
                Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
                Preferences.save(context, Preferences.KEY_TRANSPORT_NAME, "");
                Preferences.save(context, Preferences.KEY_TRANSPORT_ID, "");
                startActivity(new Intent(context, AddPurchaseOrderActivity.class));
                break;
            case R.id.Connect_with_us:
                startActivity(new Intent(context, ConnectWithUsActivity.class));
                break;
            case R.id.TeamMember:
                startActivity(new Intent(context, ListTeamMemberActivity.class));
                break;

            // These fragment swaps are not added to the back stack. Back therefore closes the
            // drawer or leaves the activity instead of returning to the previous fragment.
            case R.id.TermAndConditions:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new TermsandConditionFragment()).commit();
                break;

            case R.id.PrivacyPolicy:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new PrivacyPolicyFragment()).commit();
                break;

            // Preferences are cleared only when the user confirms in the dialog. Choosing "No"
            // leaves the session as it was. Login opens in a fresh task, so Back can't return to
            // the cleared session.
            case R.id.Logout:
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.logout))
                        .setMessage(getResources().getString(R.string.logout_message))
                        .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Preferences.clearPreference(context);
                                Intent i = new Intent(context, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.customer_supplier_search:
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new CustomerSuppliersearchFragment()).commit();
                break;

            case R.id.dashboard:
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.main_container, new DashboardFragment(this)).commit();
                break;
        }
        // Every item closes the drawer, including one that matches no case. Returning true shows
        // the tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is shut does it fall through to
        // the default back handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void changeToolbarTitle(String title) {

        // Implements TitleInterface. setTitle appears in the toolbar because the toolbar was
        // installed as the support action bar.
        setTitle(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A receiver must have been registered through setUpdateImageFile before a crop
        // succeeds, because onUpdateData is called on it directly.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop reaches the receiver, with the cropped image's path wrapped
            // as a File. A cancelled crop matches neither code and is ignored.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                File file = new File(resultUri.getPath());
                mUpdateImageFile.onUpdateData(file);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds one receiver at a time. A later call replaces the earlier one, so the last caller to
     * register gets the next cropped file.
     */
    public void setUpdateImageFile(UpdateImageFile updateObject) {
        this.mUpdateImageFile=updateObject;
    }


    /**
     * Posts agency_id, user_id and, when one is stored, device_token to the server. Both callbacks
     * are empty, so the reply and any error are ignored.
     */
    private void saveFIreBaseTokenId() {
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        postParams.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        // Without a stored token the device_token key is left out of the request entirely, rather
        // than sent with a null value.
        if (Preferences.get(context, Preferences.KEY_TOKEN) != null)
            postParams.put("device_token", Preferences.get(context, Preferences.KEY_TOKEN));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DeviceTokenResponse> call = apiInterface.CallFireBase(postParams);
        call.enqueue(new Callback<DeviceTokenResponse>() {
            @Override
            public void onResponse(Call<DeviceTokenResponse> call, Response<DeviceTokenResponse> response) {
            }

            @Override
            public void onFailure(Call<DeviceTokenResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Returns the toolbar badge TextView so other code can write the notification count into it.
     * This activity never sets the badge's text itself.
     */
    public TextView getNotifcationCountView() {
        return tvNotificationCount;
    }


}
