// Stand-in for the Facebook SDK's GraphRequest, for the "me" request only. It answers from the
// account handed to FacebookSdk.setAccountForTesting, with the fields the request asks for (email
// only if that permission was granted), or with null if the token is not that account's.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API request.
 */
public final class GraphRequest {

    /**
     * Told the answer to a request for one object, on the main looper.
     */
    public interface GraphJSONObjectCallback {

        /**
         * @param object The object, or null if the request failed.
         * @param response The whole answer.
         */
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /**
     * Creates a request for the token's own account ("/me").
     *
     * @param accessToken The token.
     * @param callback Told the answer.
     * @return The request.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * @param parameters The request's parameters; "fields" is a comma-separated list.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Sends the request; the callback is told the answer on the main looper.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = answer();
                if (callback != null) {
                    callback.onCompleted(object, new GraphResponse());
                }
            }
        });
    }

    private JSONObject answer() {
        JSONObject account = FacebookSdk.getAccount();
        if (accessToken == null || account == null || !account.optString("id").equals(accessToken.getUserId())) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("email") && !accessToken.getPermissions().contains("email")) {
                    continue;
                }
                if (account.has(field)) {
                    // Only the five fields set by setAccountForTesting can be answered; any other
                    // field asked for is silently left out.
                    object.put(field, account.get(field));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
