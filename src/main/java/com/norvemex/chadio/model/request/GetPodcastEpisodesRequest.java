/*
 * Request body carrying the podcast id whose episodes are wanted.
 */
package com.norvemex.chadio.model.request;

public class GetPodcastEpisodesRequest extends BaseRequest {

    private int podcastId;

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

}
