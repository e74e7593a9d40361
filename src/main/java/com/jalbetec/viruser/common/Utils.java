package com.jalbetec.viruser.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check and the one app-wide "please wait" dialog.
 */
public class Utils {

    private static ProgressDialog mProgressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the dialog over the given activity, replacing one that is still showing.
     */
    public static void showSimpleProgressDialog(Context context) {
        removeSimpleProgressDialog();
        mProgressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void removeSimpleProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
