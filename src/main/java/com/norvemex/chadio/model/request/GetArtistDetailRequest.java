/*
 * Request body carrying the artist id for a detail call.
 */
package com.norvemex.chadio.model.request;

public class GetArtistDetailRequest extends BaseRequest {

    private int artistId;

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

}
