// Stand-in for the XDroid-style view delegate: short toasts.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.content.Context;
import android.widget.Toast;

public class VDelegate {
    private final Context context;

    public VDelegate(Context context) {
        this.context = context;
    }

    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
