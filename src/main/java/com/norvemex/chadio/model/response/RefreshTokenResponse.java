/*
 * Token refresh reply returning a new token, a chat token and the User, with the same shape as the
 * login and register replies.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class RefreshTokenResponse extends BaseResponse {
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
