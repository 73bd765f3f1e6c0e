/*
 * A WorkManager job that asks every placed NextMatchWidget to redraw. It looks up the widget IDs
 * for that provider and sends an explicit ACTION_APPWIDGET_UPDATE broadcast carrying them.
 */
package com.torriren.service;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torriren.widget.NextMatchWidget;

public class MyWorker extends Worker {
    public MyWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    @NonNull
    public Result doWork() {
        try {
            if (getApplicationContext() != null) {
                Intent refresh = new Intent(getApplicationContext(), NextMatchWidget.class);
                refresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The broadcast carries the IDs of all current instances of the provider, so one
                // run refreshes every placed copy of the widget.
                int[] ids = AppWidgetManager.getInstance(getApplicationContext())
                        .getAppWidgetIds(new ComponentName(getApplicationContext(), NextMatchWidget.class));
                refresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                getApplicationContext().sendBroadcast(refresh);
                Log.d("MyWorker", "doWork called!");
            }
        } catch (Exception e) {
            // The exception is only printed and control falls through to Result.success(), so a
            // failed refresh still reports success.
            e.printStackTrace();
        }
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
