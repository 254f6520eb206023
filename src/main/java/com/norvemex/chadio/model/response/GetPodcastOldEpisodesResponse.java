/*
 * Reply listing a podcast's older Episodes, kept separate from the main episode reply.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Episode;

import java.util.List;

public class GetPodcastOldEpisodesResponse extends BaseResponse {
    private List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
