/*
 * Request body carrying the podcast id for a listener-count call.
 */
package com.norvemex.chadio.model.request;

public class GetPodcastListenerCountRequest extends BaseRequest {

    private int podcastId;

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

}
