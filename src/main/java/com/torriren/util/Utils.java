/*
 * Static helpers used across the app. Intents to other apps, including share, mail and store
 * links, all go through startActivity, which adds FLAG_ACTIVITY_NEW_TASK for contexts that are not
 * activities and shows a toast when no app can handle the intent. packageInfo is shared by the
 * version and key-hash helpers and returns null instead of throwing. The only mutable state is the
 * report cooldown: countDownTimeForReporting sets isStartReporting and owns reportingTimer, whose
 * finish clears the flag. The device id, the tutorial flags and the rating check all read or write
 * the Preference singleton.
 */
package com.torriren.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.dialog.RatingDialog;
import com.torriren.radioplayer.RadioManager;
import com.torriren.service.NextMatchServiceLatest;
import com.torriren.service.UpdateWidgetService;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * App-wide helpers: messages and dialogs, intents to other apps, device facts, the report
 * cooldown, images and analytics.
 */
public class Utils {

    /**
     * True from a successful report until the cooldown has run out; no new report can be sent
     * meanwhile.
     */
    public static boolean isStartReporting = false;

    /**
     * Three minutes, that is 180000 ms.
     */
    private static final long REPORT_COOLDOWN_MILLIS = 3 * 60 * 1000;
    private static final String FEEDBACK_MAIL = "feedback@sportsapp.example";
    private static final String FEED_MAIL = "feeds@sportsapp.example";
    /**
     * The Preference key for the device id that is generated when the system gives none.
     */
    private static final String PREFERENCE_DEVICE_ID = "DEVICE_ID";
    /**
     * A fixed id, so each scheduleJob replaces the pending widget job instead of adding another.
     */
    private static final int WIDGET_JOB_ID = 2673;
    private static final long WIDGET_JOB_INTERVAL_MILLIS = 60 * 1000;
    /**
     * The 62 letters and digits randomString draws from.
     */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Kept so that a restart can cancel the running timer; otherwise the old timer's onFinish
     * would clear the flag before the new cooldown ends.
     */
    private static CountDownTimer reportingTimer;

    /**
     * A snack bar on view (or, without one, on the activity's content), red for errors and green
     * otherwise. With neither it falls back to a toast.
     */
    public static void showSnackBar(Context context, View view, boolean isError, String message) {
        if (context == null) {
            return;
        }
        // A null message is shown as empty text rather than failing.
        String text = message == null ? "" : message;
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).findViewById(android.R.id.content);
        }
        if (view == null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        View snackView = snackbar.getView();
        snackView.setBackgroundColor(ContextCompat.getColor(context, isError ? R.color.color_light_red : R.color.colorGreenLight_quiz));
        // Looks up the text view by the Material library's own id; if it is not found, the text
        // keeps its default colour and line limit.
        TextView textView = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            textView.setMaxLines(4);
        }
        snackbar.show();
    }

    /**
     * A plain message dialog with an OK button.
     */
    public static void displayDialog(Context context, String title, String message) {
        // Does nothing for an activity that is finishing, so no dialog is opened on a window that
        // is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static boolean checkForPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The fragment shown in the home screen's main container, or null.
     */
    public static Fragment getCurrentFragment(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        // Finds a fragment only when the activity's layout holds the home container.
        return ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.activity_home_fl_container);
    }

    /**
     * Turns every coach-mark tutorial off.
     */
    public static void DisableTutorial() {
        Preference preference = Preference.getInstance();
        preference.SetShowTutorialBurgermenu(false);
        preference.SetShowTutorialCommentScreen(false);
        preference.SetShowTutorialMatchDetailDialog(false);
        preference.SetShowTutorialMatcheFragment(false);
        preference.SetShowTutorialQuizScreen(false);
        preference.SetShowTutorialRosterPlayerFragment(false);
        preference.SetShowTutorialRosterTeamFragment(false);
        preference.SetShowTutorialSquardFragment(false);
        preference.SetShowTutorialVideoScreen(false);
    }

    public static void hideSoftKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Offers title, url and extraText (the empty ones left out) to any app that takes text.
     */
    public static void shareItem(Context context, String title, String url, String extraText) {
        StringBuilder text = new StringBuilder();
        // The separator goes only between non-empty parts: title "Goal", an empty url and
        // extraText "Watch" give "Goal\n\nWatch".
        for (String part : new String[]{title, url, extraText}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Goes through startActivity, so when no app accepts text the user sees a toast instead of
        // a crash.
        startActivity(context, Intent.createChooser(send, context.getString(R.string.app_name)));
    }

    public static void sendEmail(Context context, String subject, String body) {
        mail(context, FEEDBACK_MAIL, subject, body);
    }

    public static void sendFeedEmail(Context context, String subject, String body) {
        mail(context, FEED_MAIL, subject, body);
    }

    private static void mail(Context context, String address, String subject, String body) {
        // The mailto URI limits the choice to mail apps, and the address is given again in
        // EXTRA_EMAIL for apps that read that extra instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(context, intent);
    }

    /**
     * Opens the app's store page in the store app, or in the browser when there is none.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // Calls the context directly instead of the helper, so a missing store app reaches the
            // catch and the web page is tried; if that fails too, the helper shows the toast.
            context.startActivity(newTask(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))));
        } catch (ActivityNotFoundException e) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(newTask(context, intent));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.alert_common_error), Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent newTask(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task;
            // without this flag Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Shows the rating dialog while the user has not rated the app yet.
     */
    public static void showRatingDialog(Context context) {
        // isAppRating true means the user has already rated, so the dialog is not shown again.
        if (context == null || Preference.getInstance().isAppRating()
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new RatingDialog(context).show();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        // 0 when the package info cannot be read.
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Settings.Secure.ANDROID_ID; where the device gives none, a random id made once and kept.
     */
    public static String getDeviceId(Context context) {
        // With a null context the system id is skipped and the stored or generated id is used.
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = Preference.getInstance().getData(PREFERENCE_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                // A UUID without dashes is 32 hex digits, and the first 16 of them are kept.
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                // Stored, so later calls return the same id.
                Preference.getInstance().setData(PREFERENCE_DEVICE_ID, id);
            }
        }
        return id;
    }

    /**
     * True once the list is scrolled to its last row.
     */
    public static boolean needLoadMore(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return false;
        }
        int total = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // With 20 rows and row 19 visible this is true; an empty list never asks for more.
        return total > 0 && lastVisible >= total - 1;
    }

    /**
     * Starts (or restarts) the report cooldown. Must run on a thread with a looper.
     */
    public static void countDownTimeForReporting() {
        if (reportingTimer != null) {
            reportingTimer.cancel();
        }
        // Set at once, so a report is blocked from the moment the timer is started.
        isStartReporting = true;
        // Ticks once a second but only onFinish acts; the timer runs on the calling thread's
        // looper.
        reportingTimer = new CountDownTimer(REPORT_COOLDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isStartReporting = false;
            }
        }.start();
    }

    /**
     * The image at filePath, sampled down by a power of two so that it is not much larger than
     * reqWidth x reqHeight. Null when the file is no image.
     */
    public static Bitmap compressImage(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without loading any pixels.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles while the image halved once more still covers the requested
        // size; a 4000x3000 image with 1000x700 requested stops at 4 and decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    public static boolean isNumeric(String text) {
        // "-12.5" and "7" match; "+3", "1." and "1e5" do not.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isValidEmailId(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Schedules the next run of the widget update job, one minute from now. The job schedules the
     * one after it itself.
     */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(WIDGET_JOB_ID, new ComponentName(context, UpdateWidgetService.class))
                .setMinimumLatency(WIDGET_JOB_INTERVAL_MILLIS)
                .setOverrideDeadline(2 * WIDGET_JOB_INTERVAL_MILLIS)
                .build();
        scheduler.schedule(job);
    }

    public static void stopNextMatchService(Context context) {
        context.stopService(new Intent(context, NextMatchServiceLatest.class));
    }

    public static void stopRadioService(Context context) {
        // The radio service is ended through RadioManager's unbind, not by stopping it directly.
        RadioManager.with(context).unbind();
    }

    /**
     * Logs the key hash of each signature the app is signed with, as the social sign-in consoles
     * ask for it.
     */
    @SuppressWarnings("deprecation")
    public static void printHashKey(Context context) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null) {
            return;
        }
        try {
            for (Signature signature : info.signatures) {
                // Each signature gets its own SHA-1 digest, logged as Base64 on a single line.
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                Log.i("printHashKey", "Hash Key: " + Base64.encodeToString(digest.digest(), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            // A failure is logged and never thrown to the caller.
            Log.e("printHashKey", "no hash key", e);
        }
    }

    /**
     * Records a screen view (or button event) with Google Analytics and Firebase.
     */
    public static void sendScreenTrackingAnalytics(String screenName) {
        BIBApplication application = BIBApplication.getInstance();
        // Nothing is sent before the application instance exists or when the name is empty.
        if (application == null || TextUtils.isEmpty(screenName)) {
            return;
        }
        Tracker tracker = application.getDefaultTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        FirebaseAnalytics firebaseAnalytics = application.getmFirebaseAnalytics();
        if (firebaseAnalytics != null) {
            // The screen name becomes the Firebase event name, with no parameters.
            firebaseAnalytics.logEvent(screenName, null);
        }
    }

    /**
     * Tracks the Adjust event with this token.
     */
    public static void adJustTrackingAnalytics(String eventToken) {
        // An empty token is skipped, so no Adjust event is created for it.
        if (!TextUtils.isEmpty(eventToken)) {
            Adjust.trackEvent(new AdjustEvent(eventToken));
        }
    }
}
