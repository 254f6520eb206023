/*
 * Login reply with a token, a chat token and the User, plus a flag telling the client whether a
 * password change is required before going on.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class LoginResponse extends BaseResponse {
    private String chatToken;
    /**
     * Primitive boolean, so it reads false unless the reply sets it.
     */
    private boolean isChangePasswordRequired;
    private String token;
    private User user;

    public String getChatToken() {
        return chatToken;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public boolean isChangePasswordRequired() {
        return isChangePasswordRequired;
    }
}
