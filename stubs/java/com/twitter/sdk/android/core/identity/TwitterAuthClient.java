// Stand-in for Twitter Kit's sign-in client (no registry serves Twitter Kit). Nothing is sent
// anywhere: authorize signs in this device's local account (made once, kept in preferences) and
// answers on the main thread, so there is no activity result to finish.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Random;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Twitter.getConfig() == null) {
                callback.failure(new TwitterException("Twitter.initialize was not called"));
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("twitter_account", Context.MODE_PRIVATE);
            long id = prefs.getLong("id", 0);
            if (id == 0) {
                id = 1 + (new Random().nextLong() & 0xFFFFFFFFFFFL);
                prefs.edit().putLong("id", id).apply();
            }
            TwitterSession session = new TwitterSession(id, "user" + id);
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // authorize answers without starting an activity, so no result is pending here.
    }
}
