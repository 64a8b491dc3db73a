// Stand-in for the XDroid-style XLog: forwards to android.util.Log.
package com.xiaochao.lcrapiddeveloplibrary.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
