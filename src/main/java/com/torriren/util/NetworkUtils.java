/*
 * Checks connectivity, and when offline can tell the user with either a snackbar or a blocking
 * dialog. isOnline builds on isNetworkAvailable and uses the activity to decide whether the
 * message may be shown.
 */
package com.torriren.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.torriren.R;

public class NetworkUtils {

    /**
     * A missing ConnectivityManager or active network counts as offline. A network that is still
     * connecting counts as online.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Returns false without any message when the activity is null or finishing.
     */
    public static boolean isOnline(Activity activity, boolean displayErrorMessage, boolean showSnackBar) {
        if (activity != null && !activity.isFinishing()) {
            if (isNetworkAvailable(activity))
                return true;

            if (displayErrorMessage) {
                if (showSnackBar) {
                    Utils.showSnackBar(activity, activity.findViewById(android.R.id.content), true, activity.getString(R.string.no_internet));
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(activity.getString(R.string.app_name));
                    // The dialog cannot be dismissed by back or by tapping outside, so the user
                    // must pick Settings or OK. OK closes the activity.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage(activity.getString(R.string.no_internet));
                    alertDialogBuilder.setNeutralButton(activity.getString(R.string.settings), (dialog, which) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        // Needed so that Settings opens as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    });
                    alertDialogBuilder.setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                        dialog.dismiss();
                        activity.finish();
                    });
                    alertDialogBuilder.show();
                }
            }
        }

        return false;
    }

}
