/*
 * Lets the user fill in and submit a purchase order form: supplier, customer, transport, units,
 * order type, order number, quantity, rate, date, remark and an optional cropped photo. The
 * supplier, customer and transport are picked in separate search screens, and onResume copies
 * their names from Preferences into the form, while their IDs stay in Preferences until
 * savePurchaseOrder reads them. On creation the form asks the server for the user's default
 * company, shows its name and stores its ID for the save request. Submitting runs Validation, then
 * a confirmation dialog, then a multipart upload; a successful save opens HomeActivity.
 */
package com.cydanex.rojmail.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.Utils.Utils;
import com.cydanex.rojmail.response.DefaultCompanyResponse;
import com.cydanex.rojmail.response.SavePurchaseOrderResponse;
import com.cydanex.rojmail.retrofit.ApiClient;
import com.cydanex.rojmail.retrofit.ApiInterface;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karan.churi.PermissionManager.PermissionManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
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

public class AddPurchaseOrderActivity extends AppCompatActivity {
    //FLoating Action button
    FloatingActionButton fb_list_purchase_order;
    /**
     * Compared with "edit" in onCreate to decide whether the list button is shown; nothing in this
     * class assigns it another value.
     */
    String type = "";
    //company
    TextView tv_companyName_addOrder;
    //supplier
    TextView et_suppler_name_addOrder;
    //customer
    TextView et_Customer_name_addOrder;
    //transport
    TextView tv_transport__addOrder;
    //Unit Type
    Spinner sp_unit_addOrder;
    //order Type
    Spinner sp_order_type;
    //Purchase order Number
    AutoCompleteTextView et_purchase_orderNumber_addOrder;
    //Quantity
    AutoCompleteTextView et_quantity_purchase_order;
    //Rate
    AutoCompleteTextView et_rate_addOrder;
    //Date
    TextView tv_date_add_order;
    //Remark
    EditText et_remark_addOrder;
    //image
    ImageView iv_purchase_orderPhoto;
    //Button
    Button btnDone;
    //progress bar
    ProgressBar mProgressBar;
    //No Result Layout
    ImageView no_result;
    //Toolbar
    Toolbar toolbar;
    //Context
    Context context = this;
    //calendar
    Calendar mcurrent;
    //day montn year
    int day, month, year;

    /**
     * Asks for the camera and storage permissions once, in onCreate; the photo click handler
     * checks them again with permissionsArray.
     */
    PermissionManager permissionManager;
    /**
     * Stays null until a crop succeeds; savePurchaseOrder attaches the photo only when this is
     * set.
     */
    File imageFile;
    /**
     * The same three permissions that permissionManager requests, used by Utils.hasPermissions
     * when the photo is tapped.
     */
    private static final String[] permissionsArray = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Builds the form, resets the stored picks from earlier forms, fills in today's date, asks for
     * permissions and wires every click handler. The default company request runs in the
     * background and may finish after this method returns.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_purchase_order);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Add Purchase Order");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs asynchronously; the company ID it saves is under a key the resets below do not
        // touch, so their order does not matter.
        callDefaultCompanyName();
        // Clears the names, IDs and group IDs for customer, supplier and transport, so onResume
        // shows no earlier pick and savePurchaseOrder sends no stale ID.
        Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
        Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
        Preferences.save(context, Preferences.KEY_SUPPLIER_NAME, "");
        Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
        Preferences.save(context, Preferences.KEY_TRANSPORT_NAME, "");
        Preferences.save(context, Preferences.KEY_TRANSPORT_ID, "");
        Preferences.save(context,Preferences.KEY_CUSTOMER_GROUP_ID,"");
        Preferences.save(context,Preferences.KEY_SUPPLIER_GROUP_ID,"");


        //No Result Layout
        no_result = findViewById(R.id.no_result);

        //progress bar
        mProgressBar = findViewById(R.id.progress);

        //company
        tv_companyName_addOrder = findViewById(R.id.tv_companyName_addOrder);
        //supplier
        et_suppler_name_addOrder = findViewById(R.id.et_suppler_name_addOrder);
        //customer
        et_Customer_name_addOrder = findViewById(R.id.et_Customer_name_addOrder);
        //transport
        tv_transport__addOrder = findViewById(R.id.tv_transport__addOrder);
        //Unit Type
        sp_unit_addOrder = findViewById(R.id.sp_unit_addOrder);
        //order Type
        sp_order_type = findViewById(R.id.sp_order_type);
        //Purchase order Number
        et_purchase_orderNumber_addOrder = findViewById(R.id.et_purchase_orderNumber_addOrder);
        //Quantity
        et_quantity_purchase_order = findViewById(R.id.et_quantity_purchase_order);
        //Rate
        et_rate_addOrder = findViewById(R.id.et_rate_addOrder);
        //Date
        tv_date_add_order = findViewById(R.id.tv_date_add_order);
        //Remark
        et_remark_addOrder = findViewById(R.id.et_remark_addOrder);
        //image
        iv_purchase_orderPhoto = findViewById(R.id.iv_purchase_orderPhoto);
        //Button
        btnDone = findViewById(R.id.btnDone);

        //Float Action
        fb_list_purchase_order = findViewById(R.id.fb_list_purchase_order);

        //Current Date
        mcurrent = Calendar.getInstance();
        //assign day month and year
        day = mcurrent.get(Calendar.DAY_OF_MONTH);
        month = mcurrent.get(Calendar.MONTH);
        year = mcurrent.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added for display. For day 5 of the third month
        // the field shows "5-3-" followed by the year, with no zero padding.
        month = month + 1;
        tv_date_add_order.setText(day + "-" + month + "-" + year);

        //Select Date using Date Picker
        tv_date_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(tv_date_add_order);
            }
        });

        // The library calls setPermission to learn what to request; the list matches
        // permissionsArray.
        permissionManager = new PermissionManager() {
            @Override
            public List<String> setPermission() {
                List<String> list = new ArrayList<>();
                list.add(Manifest.permission.CAMERA);list.add(Manifest.permission.READ_EXTERNAL_STORAGE);list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return list;
            }
        };
        permissionManager.checkAndRequestPermissions(this);

        //select photo for purchase order
        iv_purchase_orderPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With all three permissions granted, opens the cropper with guidelines and a
                // square rectangle crop; its result comes back to onActivityResult.
                if (Utils.hasPermissions(context, permissionsArray)) {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setAspectRatio(1, 1)
                            .start((Activity) context);
                }else {
                    // Without the permissions, the user is sent to this app's system settings page
                    // to grant them by hand, and no crop is started.
                    Toast.makeText(context, getResources().getString(R.string.please_grant_permission_from_setting), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        //Add Record
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Validation();

            }
        });

        // When type is "edit" the list button is hidden and gets no click handler.
        if (type.equals("edit")) {
            fb_list_purchase_order.setVisibility(View.INVISIBLE);
        } else {
            fb_list_purchase_order.setVisibility(View.VISIBLE);
            fb_list_purchase_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PurchaseOrderListActivity.class);
                    // The supplier and customer IDs are cleared before the list opens, so their
                    // names and the form's fields are cleared too: the form can't be sent with a
                    // name whose ID is gone.
                    Preferences.save(context, Preferences.KEY_SUPPLIER_ID, "");
                    Preferences.save(context, Preferences.KEY_CUSTOMER_ID, "");
                    Preferences.save(context, Preferences.KEY_SUPPLIER_NAME, "");
                    Preferences.save(context, Preferences.KEY_CUSTOMER_NAME, "");
                    et_suppler_name_addOrder.setText("");
                    et_Customer_name_addOrder.setText("");
                    startActivity(intent);
                }
            });
        }

        //Select Supplier Name
        et_suppler_name_addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean "type" extra tells SearchActivity which party is being chosen: true
                // for the supplier and false for the customer below.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", true);
                startActivity(intent);
            }
        });
        //Select Customer Name
        et_Customer_name_addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", false);
                startActivity(intent);
            }
        });
        //select transport
        tv_transport__addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, TransportSearchActivity.class);
                startActivity(intent);
            }
        });

        // This runs once, at creation. An empty supplier name only has its error cleared.
        // Otherwise the other fields are checked in the same order as Validation and the first
        // empty one is marked, but no dialog opens and nothing is sent.
        if (TextUtils.isEmpty(et_suppler_name_addOrder.getText())) {
            et_suppler_name_addOrder.setError(null);
        } else {
            if (TextUtils.isEmpty(et_suppler_name_addOrder.getText())) {
                et_suppler_name_addOrder.setError("Select Supplier Name");
                et_suppler_name_addOrder.requestFocus();
            } else {
                if (TextUtils.isEmpty(et_purchase_orderNumber_addOrder.getText())) {
                    et_suppler_name_addOrder.setError(null);
                    et_purchase_orderNumber_addOrder.setError("Enter valid Purxhase No");
                    et_purchase_orderNumber_addOrder.requestFocus();
                } else {
                    if (TextUtils.isEmpty(et_Customer_name_addOrder.getText())) {
                        et_purchase_orderNumber_addOrder.setError(null);
                        et_Customer_name_addOrder.setError("Select Customer Name");
                        et_Customer_name_addOrder.requestFocus();
                    } else {
                        if (TextUtils.isEmpty(tv_transport__addOrder.getText())) {
                            et_Customer_name_addOrder.setError(null);
                            tv_transport__addOrder.setError("Select Transport Name");
                            tv_transport__addOrder.requestFocus();
                        } else {
                            if (TextUtils.isEmpty(et_quantity_purchase_order.getText())) {
                                tv_transport__addOrder.setError(null);
                                et_quantity_purchase_order.setError("Enter Quantity");
                                et_quantity_purchase_order.requestFocus();
                            } else {
                                et_quantity_purchase_order.setError(null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the cropper are handled here. Any other result code, such as a cancel,
        // leaves the photo and imageFile unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The file path is what savePurchaseOrder uploads, so the upload always uses the
                // latest successful crop.
                imageFile = new File(Utils.getPath(context, resultUri));
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                iv_purchase_orderPhoto.setImageBitmap(bitmap);
                // The view is set from the bitmap and then from the URI, so it ends up showing the
                // URI.
                iv_purchase_orderPhoto.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the exception text is shown as a toast, and any earlier photo is
                // kept.
                Exception error = result.getError();
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Opens a date picker and writes the chosen date into pdate in the same day-month-year form
     * that onCreate uses.
     */
    private void selectDate(final TextView pdate) {

        // Get Current Date
        Calendar c = Calendar.getInstance();
        // Overwrites the shared day, month and year fields with the current date. Here month keeps
        // Calendar's 0-based value, which is what DatePickerDialog expects, unlike the 1-based
        // value onCreate stored.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // The lambda's year parameter shadows the field. monthOfYear counts from 0, so
                    // picking the twelfth month writes 12.
                    pdate.setText(dayOfMonth + "-"
                            + (monthOfYear + 1) + "-" + year);
                }, year, month, day);

        // The minimum date is set to the current time, so days before today cannot be picked. The
        // dialog always opens on today, not on the date already shown.
        Calendar mcurrent = Calendar.getInstance();
        datePickerDialog.getDatePicker().setMinDate(mcurrent.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Checks the supplier, order number, customer, transport and quantity in that order and stops
     * at the first empty one. That field gets an error and focus, and the error on the field
     * before it is cleared. For example, with supplier and number filled but customer empty, the
     * number's error is cleared and the customer field is marked. Rate and remark are not checked.
     */
    private void Validation() {

        if (TextUtils.isEmpty(et_suppler_name_addOrder.getText())) {
            et_suppler_name_addOrder.setError("Select Supplier Name");
            et_suppler_name_addOrder.requestFocus();
        } else {
            if (TextUtils.isEmpty(et_purchase_orderNumber_addOrder.getText())) {
                et_suppler_name_addOrder.setError(null);
                et_purchase_orderNumber_addOrder.setError("Enter valid Purxhase No");
                et_purchase_orderNumber_addOrder.requestFocus();
            } else {
                if (TextUtils.isEmpty(et_Customer_name_addOrder.getText())) {
                    et_purchase_orderNumber_addOrder.setError(null);
                    et_Customer_name_addOrder.setError("Select Customer Name");
                    et_Customer_name_addOrder.requestFocus();
                } else {
                    if (TextUtils.isEmpty(tv_transport__addOrder.getText())) {
                        et_Customer_name_addOrder.setError(null);
                        tv_transport__addOrder.setError("Select Transport Name");
                        tv_transport__addOrder.requestFocus();
                    } else {
                        if (TextUtils.isEmpty(et_quantity_purchase_order.getText())) {
                            tv_transport__addOrder.setError(null);
                            et_quantity_purchase_order.setError("Enter Quantity");
                            et_quantity_purchase_order.requestFocus();
                        } else {
                            et_quantity_purchase_order.setError(null);

                            // All five checked fields are filled, so the user must confirm before
                            // anything is sent.
                            new AlertDialog.Builder(context)
                                    .setTitle(getResources().getString(R.string.Submit))
                                    .setMessage(getResources().getString(R.string.submit_message))
                                    .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            // Only the "Sure" button starts the upload; "No" just
                                            // dismisses the dialog and leaves the form as it is.
                                            savePurchaseOrder();

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).create().show();

                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate and each time the form returns from a search screen. Every non-empty
     * stored name is copied into its field and coloured with the accent colour; an empty one
     * leaves the field untouched.
     */
    @Override
    public void onResume() {
        if(!Preferences.get(context,Preferences.KEY_SUPPLIER_NAME).equals("")){
            et_suppler_name_addOrder.setText(Preferences.get(context,Preferences.KEY_SUPPLIER_NAME));
            et_suppler_name_addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if(!Preferences.get(context,Preferences.KEY_CUSTOMER_NAME).equals("")){
            et_Customer_name_addOrder.setText(Preferences.get(context,Preferences.KEY_CUSTOMER_NAME));
            et_Customer_name_addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if(!Preferences.get(context,Preferences.KEY_TRANSPORT_NAME).equals("")){
            tv_transport__addOrder.setText(Preferences.get(context,Preferences.KEY_TRANSPORT_NAME));
            tv_transport__addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        super.onResume();
    }

    //call Default Company
    private void callDefaultCompanyName() {
        // The request identifies the user by the agency and user IDs saved in Preferences.
        Map<String, String> params = new HashMap<>();
        params.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        params.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));

        // enqueue runs the call in the background and delivers the callbacks on the main thread,
        // so the views can be updated in them directly.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final Call<DefaultCompanyResponse> call = apiInterface.CallDefaultCompany(params);
        call.enqueue(new Callback<DefaultCompanyResponse>() {
            @Override
            public void onResponse(Call<DefaultCompanyResponse> call, Response<DefaultCompanyResponse> response) {
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A false status means the server rejected the request, and its message is shown
                // as a toast.
                if (response.body().getStatus()) {

                    // A blocked user has every stored preference cleared, including agency and
                    // user IDs, and is sent to LoginActivity in a fresh task, which closes the
                    // form.
                    if (response.body().getIsBlocked() == 1) {
                        Toast.makeText(context, "You have been blocked by Admin, Please contact admin", Toast.LENGTH_SHORT).show();
                        Preferences.clearPreference(context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }

                    // The saved company ID is what savePurchaseOrder sends as company_id. If this
                    // call fails, the key keeps whatever value it held before.
                    tv_companyName_addOrder.setText(response.body().getData().getCompanyName());
                    Preferences.save(context, Preferences.KEY_COMPANY_ID, response.body().getData().getCompanyId());
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultCompanyResponse> call, Throwable t) {
                // Network errors and empty bodies end here with the same generic toast, and the
                // company name stays blank.
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows the progress bar and sends the form as a multipart request. The text values each
     * become a separate part, and the photo, if one was cropped, is added as an extra file part.
     */
    private void savePurchaseOrder() {
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, RequestBody> params = new HashMap<>();
        // The user, agency, company, supplier, customer and transport IDs come from Preferences;
        // the form only shows names.
        params.put("agency_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_AGENCY_ID)));
        params.put("user_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_USER_ID)));
        params.put("company_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_COMPANY_ID)));
        params.put("supplier_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_SUPPLIER_ID)));
        params.put("purchase_order_number", Utils.getRequestBodyParameter(et_purchase_orderNumber_addOrder.getText().toString()));
        params.put("customer_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_CUSTOMER_ID)));
        params.put("transport_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_TRANSPORT_ID)));
        // The spinners send the text of their selected item rather than its position.
        params.put("unit_type", Utils.getRequestBodyParameter(sp_unit_addOrder.getSelectedItem().toString()));
        params.put("quantity", Utils.getRequestBodyParameter(et_quantity_purchase_order.getText().toString()));
        params.put("rate", Utils.getRequestBodyParameter(et_rate_addOrder.getText().toString()));
        params.put("order_type", Utils.getRequestBodyParameter(sp_order_type.getSelectedItem().toString()));
        // The date is sent exactly as displayed, in the unpadded day-month-year form.
        params.put("purchase_order_date", Utils.getRequestBodyParameter(tv_date_add_order.getText().toString()));
        params.put("remark", Utils.getRequestBodyParameter(et_remark_addOrder.getText().toString()));
        // A fixed "1.0" is sent as version with every request.
        params.put("version", Utils.getRequestBodyParameter("1.0"));
        MultipartBody.Part imagePart = null;
        if (imageFile != null) {
            RequestBody imgPart = RequestBody.create(MediaType.parse("image/*"), imageFile);
            imagePart = MultipartBody.Part.createFormData("order_image", imageFile.getName(), imgPart);
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final Call<SavePurchaseOrderResponse> call = apiInterface.CallSavePurchaseOrder(params, imagePart);
        call.enqueue(new Callback<SavePurchaseOrderResponse>() {
            @Override
            public void onResponse(Call<SavePurchaseOrderResponse> call, Response<SavePurchaseOrderResponse> response) {
                // The progress bar is hidden before the body is checked, so it never stays visible
                // on a failed reply.
                mProgressBar.setVisibility(View.GONE);
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Either way the server's message is shown as a toast. Only on success is
                // HomeActivity started.
                if (response.body().getStatus()) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SavePurchaseOrderResponse> call, Throwable t) {
                // Also reached through onResponse when the body is null, so the progress bar is
                // hidden in both paths.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
