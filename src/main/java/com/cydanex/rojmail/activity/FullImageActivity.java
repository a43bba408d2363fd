/*
 * Shows a purchase-order image full screen: the file name stored under KEY_ORDER_IMAGE in
 * Preferences is appended to a fixed upload address and loaded with Picasso.
 */
package com.cydanex.rojmail.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.squareup.picasso.Picasso;

public class FullImageActivity extends AppCompatActivity {
    Toolbar toolbar;
    Context context=this;
    ImageView img_purchase_order;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ful_image);

        toolbar = findViewById(R.id.toolbar);
        img_purchase_order = findViewById(R.id.img_purchase_order);
        setSupportActionBar(toolbar);

        // An empty stored name loads nothing, leaving the view as the layout defines it.
        if (!Preferences.get(context, Preferences.KEY_ORDER_IMAGE).equals("")) {
            Picasso.get().load("http://www.order-images.example/uploads/orderform/" + Preferences.get(context, Preferences.KEY_ORDER_IMAGE)).into(img_purchase_order);
        }


    }
}
