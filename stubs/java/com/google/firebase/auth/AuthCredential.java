// Stand-in for Firebase Authentication's credential (firebase-auth; no registry serves it).
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "AuthCredential{provider=" + provider + "}";
    }
}
