/*
 * Authentication reply exposing a token, a separate chat token and the signed-in User, all read
 * through getters with no setters.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class AuthResponse extends BaseResponse {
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
