/*
 * Reply carrying a single Artist's details along with the base message and success flag.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Artist;

public class GetArtistDetailResponse extends BaseResponse {
    private Artist artist;

    public Artist getArtist() {
        return artist;
    }
}
