package com.norvemex.chadio.model.response;

/**
 * Reply saying whether a radio is one of the user's favorites.
 */
public class IsFavoriteRadioResponse extends BaseResponse {
    private boolean isFavorite;

    public boolean isFavorite() {
        return isFavorite;
    }
}
