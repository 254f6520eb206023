/*
 * Request body carrying the radio id no longer being listened to.
 */
package com.norvemex.chadio.model.request;

public class RadioUnlisteningRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
