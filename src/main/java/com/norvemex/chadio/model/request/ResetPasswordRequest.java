/*
 * Request body for a password reset; the email is fixed at construction.
 */
package com.norvemex.chadio.model.request;

public class ResetPasswordRequest extends BaseRequest {

    private String email;

    public ResetPasswordRequest(String email) {
        this.email = email;
    }

}
