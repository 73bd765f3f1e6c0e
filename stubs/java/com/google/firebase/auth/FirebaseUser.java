// Stand-in for Firebase Authentication's user (firebase-auth; no registry serves it).
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String providerId;

    FirebaseUser(String uid, String email, String providerId) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", email=" + email + ", provider=" + providerId + "}";
    }
}
