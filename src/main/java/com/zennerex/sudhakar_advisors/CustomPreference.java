/*
 * Static helpers that write and read strings in one private SharedPreferences file. Every screen
 * that passes a Context uses the same file, keyed by the caller's key.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Context;
import android.content.SharedPreferences;

public class CustomPreference {

    private static final String PREF_NAME = "sudhakar_advisors_pref";

    public static void writeString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk later, so a readString right
        // after this call sees the new value.
        editor.apply();
    }

    public static String readString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
