/*
 * Request body carrying the song id for an unfollow call.
 */
package com.norvemex.chadio.model.request;

public class RemoveSongFollowerRequest extends BaseRequest {

    private int songId;

    public void setSongId(int songId) {
        this.songId = songId;
    }

}
