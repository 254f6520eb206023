// Stand-in for the Facebook SDK's LoginResult: what a successful login reports.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful login.
 */
public final class LoginResult {

    /**
     * Only the token is kept; the SDK's result also lists the recently granted and denied
     * permissions.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * @return The token the login granted.
     */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
