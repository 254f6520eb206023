/*
 * Request body for a username check; the username is fixed at construction.
 */
package com.norvemex.chadio.model.request;

public class CheckUsernameRequest extends BaseRequest {

    private String username;

    public CheckUsernameRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

}
