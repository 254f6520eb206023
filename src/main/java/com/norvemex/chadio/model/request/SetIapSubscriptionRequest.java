/*
 * Request body passing an in-app subscription purchase to the API. It carries the subscription id,
 * package name and purchase token, each null until its setter is called.
 */
package com.norvemex.chadio.model.request;

public class SetIapSubscriptionRequest extends BaseRequest {

    private String subscriptionId;
    private String packageName;
    private String purchaseToken;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

}
