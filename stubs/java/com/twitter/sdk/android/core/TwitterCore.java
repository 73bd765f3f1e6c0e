// Stand-in for Twitter Kit's core (no registry serves Twitter Kit): the active session and the
// API client that answers for it.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;
    private final SessionManager sessionManager = new SessionManager();
    private final TwitterApiClient apiClient = new TwitterApiClient(sessionManager);

    public static synchronized TwitterCore getInstance() {
        if (Twitter.getConfig() == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public static class SessionManager {
        private TwitterSession activeSession;

        public TwitterSession getActiveSession() {
            return activeSession;
        }

        public void setActiveSession(TwitterSession session) {
            activeSession = session;
        }

        public void clearActiveSession() {
            activeSession = null;
        }
    }
}
