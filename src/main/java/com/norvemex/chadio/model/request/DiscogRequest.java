/*
 * Request body pairing a query text with a radio id.
 */
package com.norvemex.chadio.model.request;

public class DiscogRequest extends BaseRequest {

    private String query;
    private int radioId;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
