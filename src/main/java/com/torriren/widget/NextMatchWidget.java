/*
 * Shows the team's next match on the home screen. onEnabled starts the background refresh once,
 * when the first widget is placed. onUpdate draws at once from the match cached in BIBApplication.
 * Only when that cache is empty does it ask the server, cache the first entry it gets back and
 * draw again. getViews builds the RemoteViews for both of these paths; given null, it leaves the
 * layout's default texts and sets no tap action.
 */
package com.torriren.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.torriren.BIBApplication;
import com.torriren.R;
import com.torriren.activity.HomeActivity;
import com.torriren.model.NextMatchModel;
import com.torriren.service.MyWorker;
import com.torriren.util.DateUtils;
import com.torriren.util.Utils;
import com.torriren.webservice.WSRequest;
import com.torriren.webservice.WSUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home-screen widget with the team's next match: the one BIBApplication holds, or, when none is
 * held, the server's. A tap opens HomeActivity on that match (extra BUNDLE_NEXT_MATCHES_MODEL).
 */
public class NextMatchWidget extends AppWidgetProvider {

    /**
     * The first placed widget starts UpdateWidgetService's job and MyWorker's periodic work, which
     * refresh it from then on.
     */
    @Override
    public void onEnabled(Context context) {
        Utils.scheduleJob(context);
        // KEEP under a unique name leaves periodic work already enqueued in place rather than
        // replacing it; 15 minutes is the shortest period WorkManager allows.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(MyWorker.class.getSimpleName(), ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(MyWorker.class, 15, TimeUnit.MINUTES).build());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The cached model is drawn first, so the widget needs no network when a match is already
        // known.
        NextMatchModel nextMatchModel = BIBApplication.getInstance().getNextLiveMatcheModel();
        // With a null model this still pushes the bare layout, which has no tap action until a
        // model arrives.
        appWidgetManager.updateAppWidget(appWidgetIds, getViews(context, nextMatchModel));
        if (nextMatchModel != null) {
            return;
        }
        // The call runs asynchronously; WSUtils delivers its callbacks on the main thread, where
        // the captured manager and widget ids are used again.
        WSUtils.getClient().getServiceNextMatch(WSUtils.getJsonHeaders(), WSRequest.getServiceNextMatchRequestMap()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONArray responseJSONArray = WSUtils.getResponseJSONArray(response);
                // An empty answer, or one that is not a JSON array, leaves the widget as it was
                // drawn above.
                if (responseJSONArray != null && responseJSONArray.length() > 0) {
                    NextMatchModel model = new Gson().fromJson(responseJSONArray.optJSONObject(0).toString(), NextMatchModel.class);
                    // Once this is cached, later onUpdate calls return early and skip the request.
                    BIBApplication.getInstance().setNextLiveMatcheModel(model);
                    appWidgetManager.updateAppWidget(appWidgetIds, getViews(context, model));
                }
            }

            // On failure the bare layout stays until a later update.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Teams and league, then the kick-off or, once the match has started, score and status (the
     * rule of HomeActivity's countdown bubble).
     */
    private static RemoteViews getViews(Context context, NextMatchModel model) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_next_match);
        if (model == null) {
            return views;
        }
        views.setTextViewText(R.id.tvLeague, context.getString(R.string.lbl_next_match) + (TextUtils.isEmpty(model.getTournamentName()) ? "" : " · " + model.getTournamentName()));
        views.setTextViewText(R.id.tvTeams, model.getHometeam() + " - " + model.getAwayteam());
        String status = model.getMatchlivestatus();
        // The status counts as not started when it equals, trimmed and ignoring case, either the
        // localized label or the English "Not started". Any other non-empty status shows the
        // score: scorehome "2", scoreaway "1" and status "HT" give "2 : 1  HT".
        if (!TextUtils.isEmpty(status) && !status.trim().equalsIgnoreCase(context.getString(R.string.lbl_not_started).trim())
                && !status.trim().equalsIgnoreCase("Not started")) {
            views.setTextViewText(R.id.tvDateTime, model.getScorehome() + " : " + model.getScoreaway() + "  " + status);
        } else if (!TextUtils.isEmpty(model.getDate()) && TextUtils.isDigitsOnly(model.getDate())) {
            views.setTextViewText(R.id.tvDateTime, DateUtils.formatTimeStamp(DateUtils.DATE_FORMAT_DD_MM_YYYY_HH_MM, Long.parseLong(model.getDate())));
        }

        // HomeActivity is single-task; a new task makes it read the extras again.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("notificationType", "BUNDLE_NEXT_MATCHES_MODEL");
        intent.putExtra("BUNDLE_NEXT_MATCHES_MODEL", model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every render rewrites the extras of one
        // shared PendingIntent, so all placed widgets open the match rendered last.
        views.setOnClickPendingIntent(R.id.llWidget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }
}
