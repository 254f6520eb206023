/*
 * Registration reply returning a token, a chat token and the newly registered User.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class RegisterResponse extends BaseResponse {
    private String chatToken;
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
}
