// Stand-in for Firebase Authentication's e-mail link settings (firebase-auth; no registry serves it).
package com.google.firebase.auth;

public class ActionCodeSettings {

    final String url;
    final boolean handleCodeInApp;
    final String androidPackageName;

    private ActionCodeSettings(Builder builder) {
        url = builder.url;
        handleCodeInApp = builder.handleCodeInApp;
        androidPackageName = builder.androidPackageName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;
        private String androidPackageName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            this.handleCodeInApp = handleCodeInApp;
            return this;
        }

        /**
         * This stub keeps only the package name and drops installIfNotAvailable and
         * minimumVersion, unlike Firebase, which keeps all three.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            androidPackageName = packageName;
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(this);
        }
    }
}
