/*
 * Request body carrying the artist id for an unfollow call.
 */
package com.norvemex.chadio.model.request;

public class RemoveArtistFollowerRequest extends BaseRequest {

    private int artistId;

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

}
