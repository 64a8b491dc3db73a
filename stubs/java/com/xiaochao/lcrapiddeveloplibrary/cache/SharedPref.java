// Stand-in for the XDroid-style SharedPreferences wrapper: one preferences file of the application.
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    private static final String NAME = "shared_pref";
    private final SharedPreferences sp;

    private SharedPref(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A light wrapper each call, so it always reads the current application's preferences. */
    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
