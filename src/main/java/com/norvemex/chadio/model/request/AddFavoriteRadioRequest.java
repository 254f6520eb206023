/*
 * Request body carrying the radio id to add to favorites.
 */
package com.norvemex.chadio.model.request;

public class AddFavoriteRadioRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
