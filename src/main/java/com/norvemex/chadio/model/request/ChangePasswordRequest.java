/*
 * Request body carrying the new password, which is set only through the constructor.
 */
package com.norvemex.chadio.model.request;

public class ChangePasswordRequest extends BaseRequest {

    private String password;

    public ChangePasswordRequest(String password) {
        this.password = password;
    }

}
