/*
 * Asks every placed NextMatchWidget to refresh, from a scheduled background job. onStartJob checks
 * the widget preference. If it is on, onStartJob starts doWork on a new thread, calls
 * Utils.scheduleJob and returns true, so the job stays open until doWork calls jobFinished. The
 * jobActive flag is shared between the worker thread and onStopJob.
 */
package com.torriren.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.widget.NextMatchWidget;

public class UpdateWidgetService extends JobService {
    public static final String TAG = UpdateWidgetService.class.getSimpleName();
    /**
     * Set true when a job starts and cleared by the worker after its broadcast attempt. onStopJob
     * reads it to decide whether a cancelled job asks to be rescheduled.
     */
    public boolean jobActive = false;

    /**
     * Sends an ACTION_APPWIDGET_UPDATE broadcast to NextMatchWidget that carries the ids of all
     * its placed instances, so the provider refreshes each one.
     */
    private void doWork(JobParameters jobParameters) {
        try {
            Intent sendIntent = new Intent(this, NextMatchWidget.class);
            sendIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), NextMatchWidget.class));
            sendIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the broadcast throws, because the exception is only logged.
        Log.d(TAG, "Job finished!");
        jobActive = false;
        // The system keeps the job running until this call, so it must follow the work on every
        // path. Passing false means a finished run is not retried.
        jobFinished(jobParameters, false);
    }

    private void startWorkOnNewThread(final JobParameters jobParameters) {
        new Thread(() -> doWork(jobParameters)).start();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean workStarted = false;
        try {
            Log.d(TAG, "Job started!");
            jobActive = true;
            Log.w("->","isShowWidgetFromservice->"+Preference.getInstance().isShowWidget());
            // With the widget preference off, no thread starts, Utils.scheduleJob is not called
            // and false ends the job at once.
            if(Preference.getInstance().isShowWidget()){
                startWorkOnNewThread(params);
                workStarted = true;
                Utils.scheduleJob(getApplicationContext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Return true if there is work still being done on another thread
        return workStarted;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Return true if the job needs to be re scheduled.
        Log.d(TAG, "Job cancelled before being completed.");
        // Still true only if the worker had not reached its end, so only unfinished work asks for
        // a retry.
        boolean needsReschedule = jobActive;
        try {
            jobFinished(params, needsReschedule);

        }catch (Exception e){
            e.printStackTrace();
        }
        return needsReschedule;
    }
}
