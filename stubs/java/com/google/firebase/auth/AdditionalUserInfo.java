// Stand-in for Firebase Authentication's provider details (firebase-auth; no registry serves it).
package com.google.firebase.auth;

import java.util.Map;

public class AdditionalUserInfo {

    private final String providerId;
    private final Map<String, Object> profile;

    AdditionalUserInfo(String providerId, Map<String, Object> profile) {
        this.providerId = providerId;
        this.profile = profile;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }
}
