// Stand-in for the Facebook SDK's Graph API request (Facebook's servers can't be had here). The
// "me" request answers on the main thread from the token's local account, with the fields that
// its "fields" parameter asks for (id, name, email, picture with its width).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Pattern WIDTH = Pattern.compile("width\\((\\d+)\\)");

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Nothing goes over the network in this stub: the answer is built from the token's own fields,
     * whereas the Facebook SDK sends the request to the Graph API.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = me();
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    private JSONObject me() {
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("id")) {
                    me.put("id", accessToken.userId);
                } else if (field.equals("name")) {
                    me.put("name", accessToken.name);
                } else if (field.equals("email")) {
                    me.put("email", accessToken.email);
                } else if (field.startsWith("picture")) {
                    Matcher width = WIDTH.matcher(field);
                    String url = "https://graph.facebook.com/" + accessToken.userId + "/picture"
                            + (width.find() ? "?width=" + width.group(1) : "");
                    // Only the url sits under data here, whereas the Graph API also returns the
                    // picture's height, width and silhouette flag.
                    me.put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
