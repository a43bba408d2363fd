package com.robohorse.gpversionchecker;

import android.app.Activity;

/**
 * Stand-in for the Play store version check: the store can't be asked from here, so the check
 * finds nothing newer.
 */
public class GPVersionChecker {

    public static class Builder {

        public Builder(Activity activity) {
        }

        public GPVersionChecker create() {
            return new GPVersionChecker();
        }
    }
}
