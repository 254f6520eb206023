/*
 * Reply listing the podcasts that matched a search; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Podcast;

import java.util.List;

public class SearchPodcastResponse extends BaseResponse {
    private List<Podcast> podcasts;

    public List<Podcast> getPodcasts() {
        return podcasts;
    }
}
