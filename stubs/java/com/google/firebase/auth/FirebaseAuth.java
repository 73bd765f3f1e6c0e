// Stand-in for Firebase Authentication (firebase-auth; no registry serves it). Nothing is sent
// anywhere. sendSignInLinkToEmail makes the sign-in link for the address from the settings' URL
// (read it back with getSentLink, e.g. to open it); signInWithEmailLink signs that address in.
// Provider sign-in signs in the provider's account at once (one a provider, named from its uid,
// sharing no e-mail address). Tasks complete on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private static final Map<String, String> sentLinks = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> codeEmails = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The last sign-in link made for this address, or null. */
    public static synchronized String getSentLink(String email) {
        return sentLinks.get(email.trim().toLowerCase());
    }

    public boolean isSignInWithEmailLink(String link) {
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() && "signIn".equals(uri.getQueryParameter("mode"))
                && !TextUtils.isEmpty(uri.getQueryParameter("oobCode"));
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            return answer(null, new FirebaseException("The email address is badly formatted."));
        }
        if (!settings.handleCodeInApp || TextUtils.isEmpty(settings.url)) {
            return answer(null, new FirebaseException("The sign-in link needs a URL handled in the app."));
        }
        String address = email.trim().toLowerCase();
        String code = UUID.randomUUID().toString().replace("-", "");
        String link = Uri.parse(settings.url).buildUpon()
                .appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", code).build().toString();
        synchronized (FirebaseAuth.class) {
            codeEmails.put(code, address);
            sentLinks.put(address, link);
        }
        return answer(null, null);
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        String code = isSignInWithEmailLink(link) ? Uri.parse(link).getQueryParameter("oobCode") : null;
        String address = email == null ? "" : email.trim().toLowerCase();
        // The matched code stays in codeEmails after sign-in, so the same link signs in again,
        // unlike Firebase, where an e-mail action code works only once.
        synchronized (FirebaseAuth.class) {
            if (code == null || address.isEmpty() || !address.equals(codeEmails.get(code))) {
                return answer(null, new FirebaseException("The action code is invalid for this email address."));
            }
        }
        return answer(signIn("password", address, new HashMap<>()), null);
    }

    /** No sign-in is left over from an earlier activity. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        // Here the profile holds the provider's custom parameters plus the scope list, unlike
        // Firebase, where it carries the user data the provider returned.
        Map<String, Object> profile = new HashMap<>(provider.customParameters);
        profile.put("scopes", provider.scopes);
        return answer(signIn(provider.providerId, null, profile), null);
    }

    private synchronized AuthResult signIn(String providerId, String email, Map<String, Object> profile) {
        String key = providerId + ":" + email;
        FirebaseUser user = users.get(key);
        if (user == null) {
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            user = new FirebaseUser(uid, email, providerId, email == null ? "user" + uid.substring(0, 8) : null);
            users.put(key, user);
        }
        return new AuthResult(user, new AdditionalUserInfo(providerId, profile), new AuthCredential(providerId));
    }

    private static <T> Task<T> answer(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                source.setException(error);
            } else {
                source.setResult(result);
            }
        });
        return source.getTask();
    }
}
