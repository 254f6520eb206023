/*
 * Request body carrying the radio id for a listener-count call.
 */
package com.norvemex.chadio.model.request;

public class GetRadioListenerCountRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
