/*
 * Shows a fixed contact layout under a toolbar whose Up arrow finishes the activity, returning to
 * whichever screen started it.
 */
package com.cydanex.rojmail.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydanex.rojmail.R;

/**
 * How to reach the agency, opened from Login and from the drawer.
 */
public class ConnectWithUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_with_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null because setSupportActionBar ran on the line above.
        // Swapping the two lines would throw a NullPointerException here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Connect with us");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
