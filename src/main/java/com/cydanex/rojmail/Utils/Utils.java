/*
 * Small static helpers for checking a set of runtime permissions, turning a Uri into a file path,
 * building plain-text multipart parts and rejecting blank strings.
 */
package com.cydanex.rojmail.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {

    /**
     * Returns true only when every listed permission is granted, and stops at the first denied
     * one. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The file path behind a file Uri, or the DATA column of a content Uri.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri carries its path directly, so no resolver query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor. The result is null when the provider returns no
        // cursor or no rows.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * A plain text part of a multipart request.
     */
    public static RequestBody getRequestBodyParameter(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Null, an empty string and whitespace-only text such as "  " all count as invalid.
     */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
