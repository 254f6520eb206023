/*
 * Request body carrying the artist id for a follow call.
 */
package com.norvemex.chadio.model.request;

public class AddArtistFollowerRequest extends BaseRequest {

    private int artistId;

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

}
