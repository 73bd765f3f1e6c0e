// Stand-in for the Facebook SDK's LoginManager (Facebook's sign-in can't be had here). Nothing is
// sent anywhere: logInWithReadPermissions signs in this device's local Facebook account (made
// once, kept in preferences) and answers the registered callback on the main thread.
package com.facebook.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Random;

public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        SharedPreferences prefs = fragment.requireContext().getSharedPreferences("facebook_account", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = String.valueOf(100000000000000L + (new Random().nextLong() & 0xFFFFFFFFFFFL));
                prefs.edit().putString("id", id).apply();
            }
            AccessToken token = new AccessToken(id, "Fan " + id.substring(id.length() - 4), "fan" + id + "@facebook.example");
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
