/*
 * Request body carrying the song id for a follow call.
 */
package com.norvemex.chadio.model.request;

public class AddSongFollowerRequest extends BaseRequest {

    private int songId;

    public void setSongId(int songId) {
        this.songId = songId;
    }

}
