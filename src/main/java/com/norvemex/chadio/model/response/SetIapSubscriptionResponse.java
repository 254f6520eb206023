/*
 * Reply to setting an Iap subscription, stating through isValid whether it was accepted.
 */
package com.norvemex.chadio.model.response;

public class SetIapSubscriptionResponse extends BaseResponse {
    private boolean isValid;

    public boolean isValid() {
        return isValid;
    }
}
