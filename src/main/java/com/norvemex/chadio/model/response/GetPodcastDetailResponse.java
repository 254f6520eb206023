/*
 * Reply carrying a single Podcast's details along with the base message and success flag.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Podcast;

public class GetPodcastDetailResponse extends BaseResponse {
    private Podcast podcast;

    public Podcast getPodcast() {
        return podcast;
    }
}
