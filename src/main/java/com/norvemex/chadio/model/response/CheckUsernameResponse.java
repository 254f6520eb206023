/*
 * Reply to a username check, stating through isValid whether the name was accepted.
 */
package com.norvemex.chadio.model.response;

public class CheckUsernameResponse extends BaseResponse {
    private boolean isValid;

    public boolean isValid() {
        return isValid;
    }
}
