/*
 * Lets the signed-in user view and change their profile: first and last name, and a circular
 * profile picture. onCreate finds the views, asks for camera and storage permissions and then
 * calls getUserProfile, which fills the form from the server using the agency and user ids kept in
 * Preferences. Saving goes through validation to CallUpdateProfile, which stores the returned
 * names in Preferences and returns to HomeActivity. The edit button opens an oval cropper. Its
 * result arrives in onActivityResult and updateImage uploads it as a multipart request. All three
 * requests run asynchronously and share the progress bar and no-result view.
 */
package com.cydanex.rojmail.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.Utils.Utils;
import com.cydanex.rojmail.response.GetUserProfileResponse;
import com.cydanex.rojmail.response.UpdateProfilePic;
import com.cydanex.rojmail.response.UpdateProfileResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karan.churi.PermissionManager.PermissionManager;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class EditprofileActivity extends AppCompatActivity {
    Button btnSave;
    Context context = this;
    ApiInterface apiInterface;
    EditText ed_first_name, ed_last_name;
    ProgressBar mProgressBar;
    ImageView no_result;
    TextView tv_companyName, tv_mobileNo_eP;
    CircleImageView iv_profile_pic;
    PermissionManager permissionManager;
    FloatingActionButton fab_edit_button;
    /**
     * Must list the same permissions as the PermissionManager list in onCreate, because the edit
     * button checks this array before it opens the cropper.
     */
    private static final String[] permissionsArray = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Edit Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation starts HomeActivity and finishes this screen instead of popping the back
        // stack, so unsaved edits are dropped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mProgressBar = findViewById(R.id.progress);
        no_result = findViewById(R.id.no_result);
        btnSave = findViewById(R.id.btnSave);
        ed_first_name = findViewById(R.id.ed_first_name);
        tv_companyName = findViewById(R.id.tv_companyName);
        tv_mobileNo_eP = findViewById(R.id.tv_mobileNo_eP);
        ed_last_name = findViewById(R.id.ed_last_name);
        iv_profile_pic = findViewById(R.id.profile_image);
        fab_edit_button = findViewById(R.id.floating_edit);
        // Nothing is sent until both name fields pass validation.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
        permissionManager = new PermissionManager() {
            @Override
            public List<String> setPermission() { // set all required permission in a list
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.CAMERA);
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return list;
            }
        };
        permissionManager.checkAndRequestPermissions(this); // asks for every permission not yet granted
        iv_profile_pic = findViewById(R.id.profile_image);
        fab_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any of the three permissions is missing, the user is taken to this app's
                // system settings page rather than being prompted again here.
                if (Utils.hasPermissions(context, permissionsArray)) {
                    // The crop window is oval with a square aspect ratio, and the library reports
                    // back through onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .setAspectRatio(1, 1)
                            .start(((Activity) context));
                } else {
                    Toast.makeText(context, getResources().getString(R.string.please_grant_permission_from_setting), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(i);
                }
            }
        });
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Runs after every view is found, since its callbacks write into them.
        getUserProfile();
    }

    /**
     * The first name is checked before the last name, and only the first empty one is flagged.
     * Text made only of spaces is not empty to TextUtils.isEmpty, so it passes.
     */
    private void validation() {
        if (TextUtils.isEmpty(ed_first_name.getText())) {
            ed_first_name.setError("Enter valid user_id");
        } else if (TextUtils.isEmpty(ed_last_name.getText())) {
            ed_last_name.setError("Enter valid user_id");
        } else {
            CallUpdateProfile();
        }
    }

    /**
     * Requests the stored profile for the agency and user ids saved in Preferences. The reply's
     * data object supplies the names, username, company name and image URL.
     */
    private void getUserProfile() {
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, String> mMap = new HashMap<>();
        mMap.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        mMap.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        Call<GetUserProfileResponse> call = ApiClient.getClient().create(ApiInterface.class).CallGetUserProfile(mMap);
        call.enqueue(new Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                // Hidden on any HTTP response. The no-result view is shown only when the call
                // fails, outright or with an HTTP error status.
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A false status with a body means the server refused. The form stays as it is and
                // the server's message is shown.
                if (response.body().getStatus()) {
                    ed_first_name.setText(response.body().getData().getFirstname());
                    ed_last_name.setText(response.body().getData().getLastname());
                    // The username goes into the mobile-number label.
                    tv_mobileNo_eP.setText(response.body().getData().getUsername());
                    tv_companyName.setText(response.body().getData().getCompanyName());
                    // The company name is also written to Preferences under KEY_COMPANY_NAME.
                    Preferences.save(context, Preferences.KEY_COMPANY_NAME, response.body().getData().getCompanyName());
                    Picasso.get().load(response.body().getData().getUserImage())
                            .into(iv_profile_pic);
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the edit texts as typed, untrimmed, along with the stored ids. It is called only from
     * validation, so both names are non-empty here.
     */
    private void CallUpdateProfile() {
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, String> mMap = new HashMap<>();
        mMap.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        mMap.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        mMap.put("first_name", ed_first_name.getText().toString());
        mMap.put("last_name", ed_last_name.getText().toString());
        Call<UpdateProfileResponse> call = ApiClient.getClient().create(ApiInterface.class).CallUpdateProfile(mMap);
        call.enqueue(new Callback<UpdateProfileResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileResponse> call, Response<UpdateProfileResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus()) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The names saved are the ones echoed back in the reply's user detail, not the
                    // typed text.
                    Preferences.save(context, Preferences.KEY_FIRST_NAME, response.body().getUserDetail().getFirstname());
                    Preferences.save(context, Preferences.KEY_LAST_NAME, response.body().getUserDetail().getLastname());
                    // A successful save leaves the screen. On a false status the user stays to
                    // correct the names and retry.
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponse> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the superclass.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Any other result code, such as a cancelled crop, changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                updateImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the cropped picture. The id fields are wrapped as RequestBody parts because the
     * endpoint takes a multipart form, and the image goes as a part named user_image that carries
     * the file's own name.
     */
    private void updateImage(Uri data) {
        mProgressBar.setVisibility(View.VISIBLE);
        no_result.setVisibility(View.GONE);
        Map<String, RequestBody> mMap = new HashMap<>();
        mMap.put("agency_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_AGENCY_ID)));
        mMap.put("user_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_USER_ID)));
        // The URI's path is read as a file-system path, so the upload depends on the crop result
        // being a file URI.
        File file = new File(data.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part user_image = MultipartBody.Part.createFormData("user_image", file.getName(), requestBody);
        Call<UpdateProfilePic> call = ApiClient.getClient().create(ApiInterface.class).CallUpdateProfilePic(mMap, user_image);
        call.enqueue(new Callback<UpdateProfilePic>() {
            @Override
            public void onResponse(Call<UpdateProfilePic> call, Response<UpdateProfilePic> response) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                // Only a 2xx reply is inspected. Any other status just clears the progress bar.
                if (response.isSuccessful()) {
                    if (response.body().getStatus()) {
                        // On success the new image URL both replaces the shown picture and is
                        // saved under KEY_USER_IMAGE.
                        Picasso.get().load(response.body().getUserImage())
                                .into(iv_profile_pic);
                        Preferences.save(context, Preferences.KEY_USER_IMAGE,
                                response.body().getUserImage());
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateProfilePic> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                no_result.setVisibility(View.GONE);
                Toast.makeText(context, "server issue", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
