/*
 * Request for a social login, carrying a provider name that starts as "facebook" and a provider id
 * that callers set.
 */
package com.norvemex.chadio.model.request;

public class SocialLoginRequest extends BaseRequest {
    private String providerName = "facebook";
    private String providerId;

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
