package com.norvemex.chadio.model.request;

/**
 * One page of the users who like a song.
 */
public class GetSongFollowersRequest extends BaseRequest {

    private int songId;
    private int limit;
    /**
     * Items skipped; the third page of limit 20 starts at offset 40.
     */
    private int offset;

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
