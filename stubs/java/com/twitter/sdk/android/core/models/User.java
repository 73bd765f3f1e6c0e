// Stand-in for Twitter Kit's user model (no registry serves Twitter Kit).
package com.twitter.sdk.android.core.models;

public class User {

    public String email;
    public String profileImageUrl;
}
