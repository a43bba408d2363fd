/*
 * Shows an existing purchase order for editing, prefilled from the launching intent's extras, and
 * sends the changes to the server as a multipart request. onCreate binds the views, requests
 * camera and storage permissions, and fills the fields and spinners. It then locks every input
 * unless the logged-in user id matches the order's created_by extra. onResume replaces supplier,
 * customer and transport names with any non-empty values kept in Preferences, and the save path
 * reads the matching ids from Preferences too. Tapping the image starts a square crop whose file
 * is uploaded on save, and a successful save returns the server's copy of the order with result
 * code 101 and finishes.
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.karan.churi.PermissionManager.PermissionManager;
import com.squareup.picasso.Picasso;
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

public class EditOrderActivity extends AppCompatActivity {


    /**
     * Checked each time the image is tapped, before the cropper opens. Holds the same three
     * permissions that the PermissionManager below supplies when the screen opens.
     */
    private static final String[] permissionsArray = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Same object as this, kept so anonymous listeners, dialogs and network callbacks can reach
     * the activity without writing EditOrderActivity.this.
     */
    Context context = this;

    //Toolbar
    Toolbar toolbar;
    PermissionManager permissionManager;
    /**
     * Stays null until a crop succeeds. While it is null, saving sends the stored image name
     * instead of a file.
     */
    File imageFile;
    ImageView no_result;
    ProgressBar mProgressBar;

    Spinner sp_order_type, sp_unit_addOrder;
    /**
     * Shared by onCreate and selectDate. onCreate stores a month from 1 to 12 for display, while
     * selectDate overwrites it with the zero-based month the date picker expects.
     */
    int day, month, year;

    //Button
    Button btnDone;

    //TextView
    TextView tv_view, tv_companyName_addOrder,
            et_suppler_name_addOrder, et_Customer_name_addOrder,
            tv_transport__addOrder, tv_date_add_order;

    //EditText
    EditText et_purchase_orderNumber_addOrder,
            et_quantity_purchase_order, et_rate_addOrder,
            et_remark_addOrder;


    //ImageView
    ImageView img_purchaseEdit;

    Calendar mcurrent;

    /**
     * Defaults for the intent extras read in onCreate. getStringExtra returns null for a missing
     * key, so after onCreate these may hold null rather than an empty string.
     */
    String customer_name = "";
    String supplier_name = "";
    String Purchase_order_no = "";
    String quantity = "";
    String unit = "";
    String date = "";
    String order_id= "";
    String OrderType= "";
    String rate="";
    String remark="";
    String transportName= "";
    /**
     * Order creator id as text, compared with the logged-in user id in clickDisable. A missing
     * extra gives the text 0.
     */
    String created_by="";

    /**
     * Row index from the caller, returned unchanged with a successful save. It is -1 when none was
     * given.
     */
    int pos =-1;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);

        //Setup ToolBar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Edit Purchase Order");

        // Leaving through the toolbar sets no result, so the caller receives RESULT_CANCELED and
        // no updated order.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request runs asynchronously and its callback is posted to the main thread after
        // onCreate returns. The company name view found below is therefore already bound when the
        // reply arrives.
        callDefaultCompanyName();

        //Initialize TextView
        tv_view = findViewById(R.id.tv_view);

        //Initialize ImageView
        no_result = findViewById(R.id.no_result);

        //Initialize mProgressBar
        mProgressBar = findViewById(R.id.progress);

        //Initialize TextView
        tv_companyName_addOrder = findViewById(R.id.tv_companyName_addOrder);

        //Instantiate TextView
        et_suppler_name_addOrder = findViewById(R.id.et_suppler_name_addOrder);
        et_Customer_name_addOrder = findViewById(R.id.et_Customer_name_addOrder);

        //Instantiate TransportName
        tv_transport__addOrder = findViewById(R.id.tv_transport__addOrder);

        //Instantiate Spinner
        sp_unit_addOrder = findViewById(R.id.sp_unit_addOrder);
        //This is for Order Type
        sp_order_type = findViewById(R.id.sp_order_type);

        //Instantiate TextView
        et_purchase_orderNumber_addOrder = findViewById(R.id.et_purchase_orderNumber_addOrder);
        et_quantity_purchase_order = findViewById(R.id.et_quantity_purchase_order);
        et_rate_addOrder = findViewById(R.id.et_rate_addOrder);
        tv_date_add_order = findViewById(R.id.tv_date_add_order);
        et_remark_addOrder = findViewById(R.id.et_remark_addOrder);

        //Instantiate ImageView
        img_purchaseEdit = findViewById(R.id.img_purchaseEdit);

        //Instantiate  Button
        btnDone = findViewById(R.id.btnDone);

        //This is for purchase calendar
        mProgressBar.setVisibility(View.VISIBLE);
        // The progress bar shown just above is hidden again as soon as the intent is read.
        // Calendar.MONTH is zero-based, so one is added for display: month index 2 becomes 3 and
        // the text reads day-3-year. The date extra read later replaces this text.
        mcurrent = Calendar.getInstance();
        day = mcurrent.get(Calendar.DAY_OF_MONTH);
        month = mcurrent.get(Calendar.MONTH);
        year = mcurrent.get(Calendar.YEAR);
        month = month + 1;
        tv_date_add_order.setText(day + "-" + month + "-" + year);

        tv_date_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(tv_date_add_order);
            }
        });

        //This is Permission Manager
        permissionManager = new PermissionManager() {
            @Override
            public List<String> setPermission() {
                // Same three permissions as permissionsArray, handed to the library through
                // setPermission.
                List<String> permissionArrayList = new ArrayList<>();
                permissionArrayList.add(Manifest.permission.CAMERA);
                permissionArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return permissionArrayList;
            }
        };

        //This is get Permission ImageCrop
        permissionManager.checkAndRequestPermissions(EditOrderActivity.this);
        img_purchaseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are rechecked on each tap, since the user may have refused the
                // request made when the screen opened. When all are granted the cropper starts
                // with a 1:1 rectangle, and its result comes back through onActivityResult with
                // the cropper's request code.
                if (Utils.hasPermissions(context, permissionsArray)) {
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setAspectRatio(1, 1)
                            .start((Activity) context);
                } else {
                    // Without the permissions, the user is sent to this app's details page in
                    // system settings, found through a package URI built from getPackageName.
                    Toast.makeText(context, getResources().getString(R.string.please_grant_permission_from_setting), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                }
            }
        });


        //This is for Intent
        if (getIntent() != null) {
            // Each block below hides the progress bar and reads one extra. A missing string extra
            // leaves its field null, and a missing created_by turns into the text 0.
            mProgressBar.setVisibility(View.GONE);
            customer_name = getIntent().getStringExtra("customer_name");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            // The int extra is turned into text so clickDisable can compare it with the user id
            // string from Preferences; for example, 42 becomes the string "42".
            created_by = getIntent().getIntExtra("created_by",0) + "";
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            transportName = getIntent().getStringExtra("transport_name");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            OrderType = getIntent().getStringExtra("OrderType");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            remark = getIntent().getStringExtra("remark");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            rate = getIntent().getStringExtra("rate");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            order_id = getIntent().getStringExtra("order_id");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            date = getIntent().getStringExtra("date");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            unit = getIntent().getStringExtra("unit");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            Purchase_order_no = getIntent().getStringExtra("Purchase_order_no");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            supplier_name = getIntent().getStringExtra("supplier_name");
        }
        if (getIntent() != null) {
            mProgressBar.setVisibility(View.GONE);
            quantity = getIntent().getStringExtra("quantity");
        }
        // pos ends up holding the extra or -1. A missing extra makes the first read return 0,
        // which is not -1, so the second read with default -1 stores -1. An extra of -1 skips the
        // block and leaves the field at -1, and any other value, such as 3, is stored as is.
        if (getIntent().getIntExtra("pos", 0) != -1) {
            pos = getIntent().getIntExtra("pos", -1);
        }

        //This is Spinner Unit and Order Type
        String[] unitArray = context.getResources().getStringArray(R.array.unit);
        String[] OrderTypeArray = context.getResources().getStringArray(R.array.order_type);
        // Supplier, customer and transport are picked on other screens rather than typed, so they
        // are shown in the accent colour. onResume may replace these names right after onCreate.
        et_Customer_name_addOrder.setText(customer_name);
        et_Customer_name_addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        et_suppler_name_addOrder.setText(supplier_name);
        et_suppler_name_addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        et_purchase_orderNumber_addOrder.setText(Purchase_order_no);
        et_quantity_purchase_order.setText(quantity);
        // Replaces the current-date text set earlier with the order's own date.
        tv_date_add_order.setText(date);
        et_rate_addOrder.setText(rate);
        et_remark_addOrder.setText(remark);
        tv_transport__addOrder.setText(transportName);
        tv_transport__addOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        // A preview loads only when a non-empty order image name is stored. The name is appended
        // to a fixed upload folder, and Picasso fills the view asynchronously.
        if (Preferences.get(context, Preferences.KEY_ORDER_IMAGE) != null &&
                !Preferences.get(context, Preferences.KEY_ORDER_IMAGE).equals("")) {
            String orderImageURL = "http://www.ledger-host.example/uploads/orderform/" + Preferences.get(context, Preferences.KEY_ORDER_IMAGE);
            Picasso.get().load(orderImageURL).into(img_purchaseEdit);
        }
        // Selects the saved unit and order type within the resource arrays. A value not in an
        // array leaves that spinner on its current item.
        SetSpinnerSelection(sp_unit_addOrder, unitArray, unit);
        SetSpinnerSelection(sp_order_type, OrderTypeArray, OrderType);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation only opens the confirmation dialog. Nothing is sent until the user
                // confirms.
                Validation();
            }
        });


        et_suppler_name_addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // The boolean type extra is true for the supplier field and false for the customer
                // field below. When the user comes back, onResume picks up whatever name is then
                // stored in Preferences.
                intent.putExtra("type", true);
                startActivity(intent);
            }
        });

        et_Customer_name_addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", false);
                startActivity(intent);
            }
        });

        tv_transport__addOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransportSearchActivity.class);
                startActivity(intent);
            }
        });
        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full image screen, without extras, only when an image name is stored.
                // Otherwise a toast reports that no image exists.
                if (Preferences.get(context, Preferences.KEY_ORDER_IMAGE) != null &&
                        !Preferences.get(context, Preferences.KEY_ORDER_IMAGE).equals("")) {
                    Intent intent = new Intent(EditOrderActivity.this, FullImageActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "No Image Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Must run after the listeners are set, because setOnClickListener makes a view clickable
        // and would undo an earlier setClickable(false). It also needs created_by, which is read
        // from the intent above.
        clickDisable();
    }


    /**
     * Checks supplier, customer, order number and quantity in that order, and marks only the first
     * empty one with an error. Rate, remark, date and the spinners are not checked. When all four
     * are filled, a dialog asks for confirmation, and only its positive button starts the update
     * request.
     */
    private void Validation() {
        if (et_suppler_name_addOrder.getText().toString().equals("")) {
            et_suppler_name_addOrder.setError("Select Supplier NAme");
        } else if (et_Customer_name_addOrder.getText().toString().equals("")) {
            et_Customer_name_addOrder.setError("Select Customer NAme");
        }else if (et_purchase_orderNumber_addOrder.getText().toString().equals("")) {
            et_purchase_orderNumber_addOrder.setError("Enter valid Purxhase No");
        } else if (et_quantity_purchase_order.getText().toString().equals("")) {
            et_quantity_purchase_order.setError("Enter valid Quantity");
        } else {
            new AlertDialog.Builder(context)
                    .setTitle(getResources().getString(R.string.Submit))
                    .setMessage(getResources().getString(R.string.submit_message))
                    .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UpdatePurchaseOrderList();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .create().show();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled here. Other results go to super only.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked. Only RESULT_OK and the cropper's
            // error code are acted on; any other code, such as a cancel, is ignored.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image's URI is turned into a file path through Utils.getPath.
                // Keeping it in imageFile makes the next save upload this file instead of the
                // stored image name.
                imageFile = new File(Utils.getPath(context, resultUri));
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                img_purchaseEdit.setImageBitmap(bitmap);
                img_purchaseEdit.setImageURI(resultUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Scans the whole array and selects every index whose text equals value, so with duplicates
     * the last match wins. For example, value B in the array A, B, C selects index 1. A null value
     * matches nothing, because equals returns false for null, and the spinner keeps its current
     * item.
     */
    public void SetSpinnerSelection(Spinner spinner, String[] stringArray, String value) {
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals(value)) {
                spinner.setSelection(i);
            }
        }
    }

    //This is API Calling for Company Name
    private void callDefaultCompanyName() {

        // The agency and user ids come from Preferences and are sent as a map of request
        // parameters.
        Map<String, String> map = new HashMap<>();
        map.put("agency_id", Preferences.get(context, Preferences.KEY_AGENCY_ID));
        map.put("user_id", Preferences.get(context, Preferences.KEY_USER_ID));
        Call<DefaultCompanyResponse> call = ApiClient.getClient().create(ApiInterface.class).CallDefaultCompany(map);
        call.enqueue(new Callback<DefaultCompanyResponse>() {
            @Override
            public void onResponse(Call<DefaultCompanyResponse> call, Response<DefaultCompanyResponse> response) {
                // On success the company name is shown and its id is stored. Otherwise the
                // server's message is shown.
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus()) {
                    tv_companyName_addOrder.setText(response.body().getData().getCompanyName());
                    // The stored company id is what UpdatePurchaseOrderList later sends as
                    // company_id.
                    Preferences.save(context, Preferences.KEY_COMPANY_ID, response.body().getData().getCompanyId());
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultCompanyResponse> call, Throwable t) {
                // Network errors and bodiless HTTP replies both end here with the same generic
                // toast.
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so any non-empty supplier, customer or
        // transport name already in Preferences replaces the intent's value before the screen
        // first shows. Supplier and customer are checked only for empty text, while transport is
        // also checked for null.
        super.onResume();
        if (!Preferences.get(context, Preferences.KEY_SUPPLIER_NAME).equals("")) {
            supplier_name = Preferences.get(context, Preferences.KEY_SUPPLIER_NAME);
            et_suppler_name_addOrder.setText(Preferences.get(context, Preferences.KEY_SUPPLIER_NAME));
        }
        if (!Preferences.get(context, Preferences.KEY_CUSTOMER_NAME).equals("")) {
            customer_name = Preferences.get(context, Preferences.KEY_CUSTOMER_NAME);
            et_Customer_name_addOrder.setText(Preferences.get(context, Preferences.KEY_CUSTOMER_NAME));
        }
        if (Preferences.get(context, Preferences.KEY_TRANSPORT_NAME) != null &&
                !Preferences.get(context, Preferences.KEY_TRANSPORT_NAME).equals("")) {
            transportName = Preferences.get(context, Preferences.KEY_TRANSPORT_NAME);
            tv_transport__addOrder.setText(Preferences.get(context, Preferences.KEY_TRANSPORT_NAME));
        }
    }


    private void UpdatePurchaseOrderList() {
        // The progress bar stays visible until one of the callbacks below hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, RequestBody> map = new HashMap<>();
        // order_id from the intent tells the server which order to update. The supplier, customer,
        // transport and company ids come from Preferences rather than from the intent. Each value
        // is wrapped with Utils.getRequestBodyParameter for the multipart request.
        map.put("purchase_order_id", Utils.getRequestBodyParameter(order_id));
        map.put("agency_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_AGENCY_ID)));
        map.put("user_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_USER_ID)));
        map.put("company_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_COMPANY_ID)));
        map.put("supplier_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_SUPPLIER_ID)));
        map.put("purchase_order_number", Utils.getRequestBodyParameter(et_purchase_orderNumber_addOrder.getText().toString()));
        map.put("customer_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_CUSTOMER_ID)));
        map.put("transport_id", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_TRANSPORT_ID)));
        // getSelectedItem returns the spinner's current item, sent here as its text. This is the
        // item chosen by the user or set by SetSpinnerSelection.
        map.put("unit_type", Utils.getRequestBodyParameter(sp_unit_addOrder.getSelectedItem().toString()));
        map.put("quantity", Utils.getRequestBodyParameter(et_quantity_purchase_order.getText().toString()));
        map.put("rate", Utils.getRequestBodyParameter(et_rate_addOrder.getText().toString()));
        map.put("order_type", Utils.getRequestBodyParameter(sp_order_type.getSelectedItem().toString()));
        // The date is sent exactly as displayed: day-month-year without zero padding, such as 5-3
        // followed by the year.
        map.put("purchase_order_date", Utils.getRequestBodyParameter(tv_date_add_order.getText().toString()));
        map.put("remark", Utils.getRequestBodyParameter(et_remark_addOrder.getText().toString()));


        // Stays null when no new image was cropped, and the API call then gets a null part.
        MultipartBody.Part Image = null;

        // A freshly cropped file is sent as a file part named order_image. Otherwise the stored
        // image name goes as a plain field under the same key.
        if (imageFile != null) {
            RequestBody requestImageParamFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
            Image = MultipartBody.Part.createFormData("order_image", imageFile.getName(), requestImageParamFile);

        } else {
            map.put("order_image", Utils.getRequestBodyParameter(Preferences.get(context, Preferences.KEY_ORDER_IMAGE)));
        }
        Call<SavePurchaseOrderResponse> call = ApiClient.getClient().create(ApiInterface.class).CallSavePurchaseOrder(map, Image);
        call.enqueue(new Callback<SavePurchaseOrderResponse>() {
            @Override
            public void onResponse(Call<SavePurchaseOrderResponse> call, Response<SavePurchaseOrderResponse> response) {
                mProgressBar.setVisibility(View.GONE);
                // On success the screen closes and returns the updated order. On a failed status
                // it stays open so the user can retry.
                // An HTTP error status carries no body, so the reply counts as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success, the result intent carries the server's copy of the order, not the
                // values typed here, plus the caller's pos. The code 101 is a custom result code
                // rather than RESULT_OK.
                if (response.body().getStatus()) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("customerName", response.body().getPurchaseOrderDetail().getCustomerName());
                    intent.putExtra("supplierName", response.body().getPurchaseOrderDetail().getSupplierName());
                    intent.putExtra("unit", response.body().getPurchaseOrderDetail().getUnit());
                    intent.putExtra("quantity", response.body().getPurchaseOrderDetail().getPurchaseQty());
                    intent.putExtra("Purchase_order_no", response.body().getPurchaseOrderDetail().getPurchaseOrderNumber());
                    intent.putExtra("date", response.body().getPurchaseOrderDetail().getDate());
                    intent.putExtra("CustomerGroup",response.body().getPurchaseOrderDetail().getCustomerGroup());
                    intent.putExtra("SupplierGroup",response.body().getPurchaseOrderDetail().getSupplierGroup());
                    intent.putExtra("date",response.body().getPurchaseOrderDetail().getDate());
                    intent.putExtra("City",response.body().getPurchaseOrderDetail().getCustomerCity());
                    intent.putExtra("pos", pos);
                    setResult(101, intent);
                    finish();
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SavePurchaseOrderResponse> call, Throwable t) {
                // Hides the progress bar for both network errors and bodiless HTTP replies, and
                // leaves the screen open so the user can try again.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(context, "Error occured server message", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Enables every input only when the logged-in user id from Preferences equals created_by as
     * text; a created_by of 0, from a missing extra, matches only a stored id of 0. Otherwise a
     * toast explains the lock and each input is disabled. Spinners use setEnabled, other views use
     * setClickable, and the text fields also lose focusability so they cannot take input.
     */
    public void clickDisable(){
        if(Preferences.get(context,Preferences.KEY_USER_ID).equals(created_by)){
            btnDone.setClickable(true);
            img_purchaseEdit.setClickable(true);
            tv_date_add_order.setClickable(true);
            sp_order_type.setEnabled(true);
            et_suppler_name_addOrder.setClickable(true);
            sp_unit_addOrder.setEnabled(true);
            tv_transport__addOrder.setClickable(true);
            et_purchase_orderNumber_addOrder.setFocusable(true);
            et_purchase_orderNumber_addOrder.setClickable(true);
            et_remark_addOrder.setFocusable(true);
            et_rate_addOrder.setFocusable(true);
            et_quantity_purchase_order.setFocusable(true);
            et_quantity_purchase_order.setClickable(true);
            et_rate_addOrder.setClickable(true);
            et_remark_addOrder.setClickable(true);
            et_Customer_name_addOrder.setClickable(true);
        }else {
            Toast.makeText(context, "You didn't have access for editing the details", Toast.LENGTH_SHORT).show();
            btnDone.setClickable(false);
            img_purchaseEdit.setClickable(false);
            tv_date_add_order.setClickable(false);
            sp_order_type.setEnabled(false);
            et_suppler_name_addOrder.setClickable(false);
            sp_unit_addOrder.setEnabled(false);
            tv_transport__addOrder.setClickable(false);
            et_purchase_orderNumber_addOrder.setFocusable(false);
            et_purchase_orderNumber_addOrder.setClickable(false);
            et_Customer_name_addOrder.setClickable(false);
            et_remark_addOrder.setFocusable(false);
            et_rate_addOrder.setFocusable(false);
            et_quantity_purchase_order.setFocusable(false);
            et_rate_addOrder.setClickable(false);
            et_quantity_purchase_order.setClickable(false);
            et_remark_addOrder.setClickable(false);
        }
    }

    //This is Select Date
    private void selectDate(final TextView textView) {

        // The picker opens on today. Year, month and day come from a fresh Calendar with the
        // zero-based month DatePickerDialog expects, replacing the 1-based month onCreate stored
        // in the same fields.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The listener's monthOfYear is zero-based, so one is added. Picking index
                        // 0 on day 7 shows 7-1 followed by the year, without zero padding.
                        textView.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, year, month, day);
        final Calendar c = Calendar.getInstance();
        // The minimum is the current moment, so days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }
}
