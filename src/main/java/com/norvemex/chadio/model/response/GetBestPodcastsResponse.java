/*
 * Reply listing the podcasts returned by the best-podcasts call; the getter returns the stored
 * list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Podcast;

import java.util.List;

public class GetBestPodcastsResponse extends BaseResponse {
    private List<Podcast> podcasts;

    public List<Podcast> getPodcasts() {
        return podcasts;
    }
}
