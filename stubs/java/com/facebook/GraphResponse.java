// Stand-in for the Facebook SDK's Graph API response: the object that the request answered.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject object;

    GraphResponse(JSONObject object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + object + "}";
    }
}
