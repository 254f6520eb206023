/*
 * Reply carrying a single Song's details along with the base message and success flag.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Song;

public class GetSongDetailResponse extends BaseResponse {
    private Song song;

    public Song getSong() {
        return song;
    }
}
