/*
 * Request body carrying the radio id being listened to.
 */
package com.norvemex.chadio.model.request;

public class RadioListeningRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
