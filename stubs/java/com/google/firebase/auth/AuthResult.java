// Stand-in for Firebase Authentication's sign-in result (firebase-auth; no registry serves it).
package com.google.firebase.auth;

/**
 * A class holding fixed values in this stub, unlike firebase-auth, where AuthResult is an
 * interface.
 */
public class AuthResult {

    private final FirebaseUser user;
    private final AdditionalUserInfo additionalUserInfo;
    private final AuthCredential credential;

    AuthResult(FirebaseUser user, AdditionalUserInfo additionalUserInfo, AuthCredential credential) {
        this.user = user;
        this.additionalUserInfo = additionalUserInfo;
        this.credential = credential;
    }

    public FirebaseUser getUser() {
        return user;
    }

    public AdditionalUserInfo getAdditionalUserInfo() {
        return additionalUserInfo;
    }

    public AuthCredential getCredential() {
        return credential;
    }
}
