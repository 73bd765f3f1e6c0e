// Stand-in for Twitter Kit's API client (no registry serves Twitter Kit). Nothing is sent anywhere:
// verifyCredentials answers with the signed-in account, on the main thread.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

public class TwitterApiClient {

    private final AccountService accountService;

    TwitterApiClient(TwitterCore.SessionManager sessionManager) {
        accountService = new AccountService(sessionManager);
    }

    public AccountService getAccountService() {
        return accountService;
    }

    /** A request that answers once through the callback. */
    public interface Call<T> {
        void enqueue(Callback<T> callback);
    }

    public static class AccountService {
        private final TwitterCore.SessionManager sessionManager;

        AccountService(TwitterCore.SessionManager sessionManager) {
            this.sessionManager = sessionManager;
        }

        /** The signed-in user; the account has no e-mail address, so it is given as "". */
        public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
            return callback -> new Handler(Looper.getMainLooper()).post(() -> {
                TwitterSession session = sessionManager.getActiveSession();
                if (session == null) {
                    callback.failure(new TwitterException("No active session"));
                    return;
                }
                User user = new User();
                user.email = Boolean.TRUE.equals(includeEmail) ? "" : null;
                user.profileImageUrl = "";
                callback.success(new Result<>(user));
            });
        }
    }
}
