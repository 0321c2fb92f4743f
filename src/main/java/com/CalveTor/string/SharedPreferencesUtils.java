/*
 * Keeps one private preferences file named SDKUtils in a static field. initSharedPreferences must
 * run before the getter or setter, which read that field. Writes use apply, so they reach disk
 * asynchronously while later reads in the process see the new value immediately.
 */
package com.CalveTor.string;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the library's strings (first-run date, UUID) in one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "SDKUtils";
    private static SharedPreferences sharedPreferences;

    public static void initSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or "" when none is stored
     */
    public static String getStringDate(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static void setStringDate(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
