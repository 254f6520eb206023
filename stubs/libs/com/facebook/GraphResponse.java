// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest.
package com.facebook;

import org.json.JSONObject;

/**
 * A Graph API answer.
 */
public final class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * @return The answered object, or null if the request failed.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
