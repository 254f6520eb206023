/*
 * Request body carrying both a genius id and a song id.
 */
package com.norvemex.chadio.model.request;

public class GetSongDetailRequest extends BaseRequest {

    private int geniusId;
    private int songId;

    public void setGeniusId(int geniusId) {
        this.geniusId = geniusId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

}
