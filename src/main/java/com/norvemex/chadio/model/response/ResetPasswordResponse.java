/*
 * Reply to a password reset, carrying only the inherited message and success flag.
 */
package com.norvemex.chadio.model.response;

public class ResetPasswordResponse extends BaseResponse {
}
