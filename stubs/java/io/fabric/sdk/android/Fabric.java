package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's kit loader: crash reporting is an outside service that can't be reached
 * here, so starting it does nothing.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
