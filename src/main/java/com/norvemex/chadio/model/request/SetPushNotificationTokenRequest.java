/*
 * Request body registering a push token with a fixed device type.
 */
package com.norvemex.chadio.model.request;

public class SetPushNotificationTokenRequest extends BaseRequest {

    private String token;
    /**
     * Fixed at 2 with no setter.
     */
    private int deviceType = 2;

    public void setToken(String token) {
        this.token = token;
    }

}
