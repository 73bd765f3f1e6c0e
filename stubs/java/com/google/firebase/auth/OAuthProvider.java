// Stand-in for Firebase Authentication's OAuth provider (firebase-auth; no registry serves it).
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OAuthProvider {

    final String providerId;
    final Map<String, String> customParameters;
    final List<String> scopes;

    private OAuthProvider(Builder builder) {
        providerId = builder.providerId;
        customParameters = new HashMap<>(builder.customParameters);
        scopes = new ArrayList<>(builder.scopes);
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;
        private final Map<String, String> customParameters = new HashMap<>();
        private final List<String> scopes = new ArrayList<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder addCustomParameter(String key, String value) {
            customParameters.put(key, value);
            return this;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes.clear();
            this.scopes.addAll(scopes);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(this);
        }
    }
}
