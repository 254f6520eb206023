package com.norvemex.chadio.model.request;

/**
 * One page of the users who follow an artist.
 */
public class GetArtistFollowersRequest extends BaseRequest {

    private int artistId;
    private int limit;
    /**
     * Count of items skipped; the third page of limit 20 starts at offset 40.
     */
    private int offset;

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
