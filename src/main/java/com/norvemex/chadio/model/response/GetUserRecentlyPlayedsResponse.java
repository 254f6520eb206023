/*
 * Reply listing a user's RecentlyPlayed entries; the field and getter keep the plural name
 * recentlyPlayeds.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.RecentlyPlayed;

import java.util.List;

public class GetUserRecentlyPlayedsResponse extends BaseResponse {
    private List<RecentlyPlayed> recentlyPlayeds;

    public List<RecentlyPlayed> getRecentlyPlayeds() {
        return recentlyPlayeds;
    }
}
