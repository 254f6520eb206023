/*
 * Request for a podcast's older episodes, using a long publication date as the paging cursor.
 */
package com.norvemex.chadio.model.request;

public class GetPodcastOldEpisodesRequest extends BaseRequest {

    private int podcastId;
    private long nextEpisodePubDate;

    public void setNextEpisodePubDate(long nextEpisodePubDate) {
        this.nextEpisodePubDate = nextEpisodePubDate;
    }

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

}
