/*
 * Request body carrying the push token sent along at logout.
 */
package com.norvemex.chadio.model.request;

public class LogoutRequest extends BaseRequest {

    private String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

}
