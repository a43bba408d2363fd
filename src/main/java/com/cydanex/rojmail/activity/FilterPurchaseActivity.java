/*
 * Collects purchase-order filter choices and hands them back, as a result, to the screen that
 * started it. Both dates start at today and are changed through a date picker. The supplier,
 * customer, purchaser and group fields open separate selection screens, and each time this screen
 * resumes they show whatever values are stored in Preferences. Search copies the two spinner
 * values and the two date strings into the launching intent, sets it as an OK result and finishes.
 */
package com.cydanex.rojmail.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;

import java.util.Calendar;

public class FilterPurchaseActivity extends AppCompatActivity {
    Button btnSearch_FilterOrder;
    Calendar mcurrent;
    Toolbar toolbar;
    /**
     * Shared by onCreate and selectDate. onCreate leaves month one-based for display, while
     * selectDate overwrites all three with today's values and a zero-based month for the picker.
     */
    int day, year, month;
    Context context = this;
    TextView et_customer_group_FilterOrder, et_customer_name_FilterOrder, et_purchaser_name_FilterOrder, et_supplier_group_FilterOrder,
            et_supplier_name_FilterOrder, tv_date_range_from, tv_date_range_to;
    Spinner sp_order_type_FilterOrder, sp_pending_FilterOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_purchase);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Filter in Purchase Order");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_supplier_group_FilterOrder = findViewById(R.id.et_supplier_group_FilterOrder);
        et_customer_name_FilterOrder = findViewById(R.id.et_customer_name_FilterOrder);
        et_customer_group_FilterOrder = findViewById(R.id.et_customer_group_FilterOrder);
        et_supplier_name_FilterOrder = findViewById(R.id.et_supplier_name_FilterOrder);
        et_purchaser_name_FilterOrder = findViewById(R.id.et_purchaser_name_FilterOrder);
        sp_pending_FilterOrder = findViewById(R.id.sp_pending_FilterOrder);
        sp_order_type_FilterOrder = findViewById(R.id.sp_order_type_FilterOrder);
        btnSearch_FilterOrder = findViewById(R.id.btnSearch_FilterOrder);
        tv_date_range_from = findViewById(R.id.tv_date_range_from);
        tv_date_range_to = findViewById(R.id.tv_date_range_to);
        mcurrent = Calendar.getInstance();
        day = mcurrent.get(Calendar.DAY_OF_MONTH);
        month = mcurrent.get(Calendar.MONTH);
        year = mcurrent.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January is 0 and is shown as 1.
        month = month + 1;
        // The format is day-month-year with no zero padding. For example, day 5 of month index 2
        // becomes 5-3- followed by the year. Both ends of the range start on today.
        tv_date_range_from.setText(day + "-" + month + "-" + year);
        tv_date_range_to.setText(day + "-" + month + "-" + year);

        tv_date_range_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(tv_date_range_from);
            }
        });

        tv_date_range_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(tv_date_range_to);
            }
        });

        et_supplier_name_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The supplier and customer fields open the same SearchActivity and are told apart
                // only by the type extra: true here, false for the customer field.
                Intent i = new Intent(context, SearchActivity.class);
                i.putExtra("type",true);
                startActivity(i);
            }
        });

        et_customer_name_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, SearchActivity.class);
                i.putExtra("type",false);
                startActivity(i);
            }
        });

        et_purchaser_name_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchaser label later shows whatever onResume finds under
                // KEY_PURCHASER_NAME.
                Intent intent = new Intent(context, ListTeamMemberActivity.class);
                intent.putExtra("isFinish", true);
                startActivity(intent);

            }
        });

        et_customer_group_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Groups use GroupSearchActivity with the same type flag: false for the customer
                // group, true for the supplier group.
                Intent i = new Intent(context, GroupSearchActivity.class);
                i.putExtra("type",false);
                startActivity(i);
            }
        });

        et_supplier_group_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, GroupSearchActivity.class);
                i.putExtra("type",true);
                startActivity(i);
            }
        });

        btnSearch_FilterOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's own launch intent is reused as the result, so any extras it
                // arrived with are returned as well.
                Intent i = getIntent();
                // Only the spinner selections and the two date strings go into the result. The
                // name and group choices are not added here.
                i.putExtra("order_type", sp_order_type_FilterOrder.getSelectedItem().toString());
                i.putExtra("pending_order", sp_pending_FilterOrder.getSelectedItem().toString());
                i.putExtra("start_date", tv_date_range_from.getText().toString());
                i.putExtra("end_date", tv_date_range_to.getText().toString());
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    /**
     * The picker always opens on today, not on the date already shown, and writes its choice back
     * into the tapped label in the same day-month-year form.
     */
    private void selectDate(final TextView view){
        Calendar c=Calendar.getInstance();
        year=c.get(Calendar.YEAR);
        month=c.get(Calendar.MONTH);
        day=c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view1, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1.
                view.setText(dayOfMonth+"-"+(monthOfYear + 1)+"-"+year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Runs on first show and again whenever a selection screen closes, so the labels pick up the
     * latest stored values. An empty stored value leaves the label's layout text and colour
     * untouched, and a non-empty one is shown in the accent colour.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!Preferences.get(context, Preferences.KEY_SUPPLIER_NAME).equals("")) {
            et_supplier_name_FilterOrder.setText(Preferences.get(context, Preferences.KEY_SUPPLIER_NAME));
            et_supplier_name_FilterOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (!Preferences.get(context, Preferences.KEY_CUSTOMER_NAME).equals("")) {
            et_customer_name_FilterOrder.setText(Preferences.get(context, Preferences.KEY_CUSTOMER_NAME));
            et_customer_name_FilterOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (!Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP).equals("")) {
            et_supplier_group_FilterOrder.setText(Preferences.get(context, Preferences.KEY_SUPPLIER_GROUP));
            et_supplier_group_FilterOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (!Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP).equals("")) {
            et_customer_group_FilterOrder.setText(Preferences.get(context, Preferences.KEY_CUSTOMER_GROUP));
            et_customer_group_FilterOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        if (!Preferences.get(context, Preferences.KEY_PURCHASER_NAME).equals("")) {
            et_purchaser_name_FilterOrder.setText(Preferences.get(context, Preferences.KEY_PURCHASER_NAME));
            et_purchaser_name_FilterOrder.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
