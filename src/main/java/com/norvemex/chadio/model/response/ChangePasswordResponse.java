/*
 * Reply to a password change, carrying only the inherited message and success flag.
 */
package com.norvemex.chadio.model.response;

public class ChangePasswordResponse extends BaseResponse {
}
