/*
 * Request body carrying the radio id to remove from favorites.
 */
package com.norvemex.chadio.model.request;

public class RemoveFavoriteRadioRequest extends BaseRequest {

    private int radioId;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

}
