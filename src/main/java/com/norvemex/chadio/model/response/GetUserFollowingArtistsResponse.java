/*
 * Reply listing the Artists a user follows; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Artist;

import java.util.List;

public class GetUserFollowingArtistsResponse extends BaseResponse {
    private List<Artist> artists;

    public List<Artist> getArtists() {
        return artists;
    }
}
