/*
 * Shows the splash layout, starts Crashlytics through Fabric, and runs a background thread that
 * opens Home or Login. The route depends on the stored login flag. If reading that flag throws,
 * the thread falls back to checking the stored agency id.
 */
package com.cydanex.rojmail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

@SuppressLint("Registered")
public class SplashScreenActivity extends AppCompatActivity {

    Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Crashlytics is set up before the layout is inflated, so a crash from that point on is
        // captured.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash_screen);
        SplashThread mSplashThread = new SplashThread();
        mSplashThread.start();
    }



    /**
     * Waits 2200 ms off the main thread, then opens Home if the stored KEY_IS_LOGIN is "1",
     * otherwise Login. The splash finishes in every branch, so Back does not return to it.
     */
    class SplashThread extends Thread {

        @Override
        public void run() {
            try {
                sleep(2200);
                // If KEY_IS_LOGIN has no stored value and Preferences.get returns null, equals
                // throws. The catch below then routes by agency id. An interrupted sleep lands
                // there too.
                if (Preferences.get(context, Preferences.KEY_IS_LOGIN).equals("1"))
                {
                    startActivity(new Intent(context, HomeActivity.class));
                    finish();
                }
                else {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }


            } catch (Exception e) {
                // Fallback route: a non-null, non-empty agency id opens Home, and anything else
                // opens Login.
                if (Preferences.get(context, Preferences.KEY_AGENCY_ID) != null &&
                        !Preferences.get(context, Preferences.KEY_AGENCY_ID).equals("")) {
                    startActivity(new Intent(context, HomeActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }

            }
        }
    }
}
