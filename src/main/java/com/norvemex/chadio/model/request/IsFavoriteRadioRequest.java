/*
 * Request body carrying the radio id whose favorite state is checked.
 */
package com.norvemex.chadio.model.request;

public class IsFavoriteRadioRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
