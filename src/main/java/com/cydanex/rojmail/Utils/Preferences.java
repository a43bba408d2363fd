/*
 * Wraps one private SharedPreferences file in static save and get helpers for strings, booleans
 * and ints, keyed by the constants below. Each save opens its own editor and calls apply(), which
 * updates the in-memory copy at once and writes to disk in the background, so a get straight after
 * a save sees the new value. Missing booleans read as false and missing ints read as 0.
 * clearPreference erases every key in one step, the login flag and user id included.
 */
package com.cydanex.rojmail.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored session and picks, in one SharedPreferences file. get returns null for a key
 * never saved.
 */
public class Preferences {

    /**
     * Every helper reads and writes this one file name, so values saved under any other name are
     * not seen here.
     */
    private static final String PREFERENCE_NAME = "rojmail";

    /**
     * Keys are plain strings. The typed getter must match the type that was saved under a key,
     * because SharedPreferences throws ClassCastException on a mismatch.
     */
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_TOKEN = "device_token";
    public static final String KEY_AGENCY_ID = "agency_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_BRANCH_NAME = "branch_name";
    public static final String KEY_USER_IMAGE = "user_image";
    public static final String KEY_COMPANY_ID = "company_id";
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_SUPPLIER_NAME = "supplier_name";
    public static final String KEY_SUPPLIER_ID = "supplier_id";
    public static final String KEY_SUPPLIER_GROUP = "supplier_group";
    public static final String KEY_SUPPLIER_GROUP_ID = "supplier_group_id";
    public static final String KEY_CUSTOMER_NAME = "customer_name";
    public static final String KEY_CUSTOMER_ID = "customer_id";
    public static final String KEY_CUSTOMER_GROUP = "customer_group";
    public static final String KEY_CUSTOMER_GROUP_ID = "customer_group_id";
    public static final String KEY_TRANSPORT_NAME = "transport_name";
    public static final String KEY_TRANSPORT_ID = "transport_id";
    public static final String KEY_PURCHASER_NAME = "purchaser_name";
    public static final String KEY_PURCHASER_NAME_ID = "purchaser_name_id";
    public static final String KEY_ORDER_IMAGE = "order_image";
    public static final String KEY_IS_CHECKED = "is_checked";
    public static final String KEY_CUSTOMER_COUNT = "customer_count";

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void saveBool(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A key that was never saved and a key saved as 0 both read as 0, so the two cases cannot be
     * told apart.
     */
    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    /**
     * Removes every key at once; the logout test expects KEY_USER_ID to read null afterwards.
     */
    public static void clearPreference(Context context) {
        preferences(context).edit().clear().apply();
    }
}
