// Stand-in for the Facebook SDK's access token (Facebook's servers can't be had here). A token
// belongs to the device's local Facebook account that LoginManager signs in; logOut clears it.
package com.facebook;

import java.util.UUID;

public final class AccessToken {

    private static AccessToken current;

    final String userId;
    final String name;
    final String email;
    private final String token = UUID.randomUUID().toString();

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " userId:" + userId + "}";
    }
}
