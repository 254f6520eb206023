/*
 * Request carrying the numeric country id to store for the user; the id stays 0 until setCountryId
 * is called.
 */
package com.norvemex.chadio.model.request;

public class UpdateCountryRequest extends BaseRequest {
    private int countryId;

    public UpdateCountryRequest() {
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
