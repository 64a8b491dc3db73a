/*
 * Holds at most one ProgressDialog for a context: show replaces any open dialog, while hide,
 * success and failed dismiss it. Success and failed then toast their message when it is not empty.
 */
package com.welneren.Abudhabi2019.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A waiting dialog; success and failed close it and tell the user the outcome.
 */
public class ProgressView {

    private Context context;
    private ProgressDialog dialog;

    public ProgressView(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        // Dismissing first means a second show cannot leave the earlier dialog open with no
        // reference to close it.
        hide();
        // No title; the last two arguments make the dialog indeterminate and cancelable.
        dialog = ProgressDialog.show(context, null, message, true, true);
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void success(String message) {
        hide();
        toast(message);
    }

    public void failed(String message) {
        hide();
        toast(message);
    }

    public void failed(int stringRes) {
        failed(context.getString(stringRes));
    }

    private void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
