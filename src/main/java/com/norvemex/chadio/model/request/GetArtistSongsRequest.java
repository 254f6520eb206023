/*
 * Paged request for an artist's songs, keyed by the artist's genius id.
 */
package com.norvemex.chadio.model.request;

public class GetArtistSongsRequest extends BaseRequest {

    private int artistGeniusId;
    /**
     * Defaults to 25 and has no setter, so every page asks for 25 songs.
     */
    private int limit = 25;
    private int page;

    public void setArtistGeniusId(int artistGeniusId) {
        this.artistGeniusId = artistGeniusId;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
