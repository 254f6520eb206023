/*
 * Request body carrying the podcast id for a detail call.
 */
package com.norvemex.chadio.model.request;

public class GetPodcastDetailRequest extends BaseRequest {

    private int podcastId;

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

}
