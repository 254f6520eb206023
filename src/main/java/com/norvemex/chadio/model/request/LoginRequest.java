package com.norvemex.chadio.model.request;

/**
 * Logs in with a username or an email address and its password.
 */
public class LoginRequest extends BaseRequest {

    /**
     * Both fields are sent as set; neither is trimmed or checked here.
     */
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
