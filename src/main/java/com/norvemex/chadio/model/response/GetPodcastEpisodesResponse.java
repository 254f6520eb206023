/*
 * Reply listing a podcast's Episodes; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Episode;

import java.util.List;

public class GetPodcastEpisodesResponse extends BaseResponse {
    private List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
