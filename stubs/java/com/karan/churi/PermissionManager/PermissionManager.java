package com.karan.churi.PermissionManager;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PermissionManager library: asks the system for those of the listed
 * permissions not yet granted.
 */
public abstract class PermissionManager {

    private static final int REQUEST_CODE = 7;

    /**
     * Abstract in this stub; the library's version defaults to every permission declared in the
     * app's manifest.
     */
    public abstract List<String> setPermission();

    public boolean checkAndRequestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : setPermission()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return missing.isEmpty();
    }
}
