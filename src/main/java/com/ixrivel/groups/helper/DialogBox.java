/*
 * Static helpers for a one-button message dialog and one shared progress loader. showLoader
 * dismisses any earlier loader first, so at most one is tracked. hide clears the reference, so
 * further calls do nothing.
 */
package com.ixrivel.groups.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogBox {
    private static ProgressDialog loader;

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showLoader(Context context, boolean cancelable) {
        hide();
        loader = ProgressDialog.show(context, null, "Please wait…", true, cancelable);
    }

    public static void hide() {
        if (loader != null) {
            loader.dismiss();
            loader = null;
        }
    }
}
