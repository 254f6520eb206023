package com.norvemex.chadio.model.request;

/**
 * One page of the users listening to a podcast.
 */
public class GetPodcastListenersRequest extends BaseRequest {

    private int podcastId;
    private int limit;
    /**
     * Count of items skipped; the third page of limit 20 starts at offset 40.
     */
    private int offset;

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
