/*
 * Reply listing an artist's Songs; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Song;

import java.util.List;

public class GetArtistSongsResponse extends BaseResponse {
    private List<Song> songs;

    public List<Song> getSongs() {
        return songs;
    }
}
