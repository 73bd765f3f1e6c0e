// Stand-in for Firebase Authentication's user (firebase-auth; no registry serves it).
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String providerId;
    private final String displayName;

    FirebaseUser(String uid, String email, String providerId, String displayName) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** The provider account's name; an e-mail link user has none. */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", provider=" + providerId + "}";
    }
}
