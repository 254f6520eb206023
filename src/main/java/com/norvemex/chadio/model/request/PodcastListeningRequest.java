/*
 * Request body reporting a podcast episode being listened to. It carries the podcast id, the
 * episode id and the duration listened so far, each set by its own setter and zero until set.
 */
package com.norvemex.chadio.model.request;

public class PodcastListeningRequest extends BaseRequest {

    private int podcastId;
    private int episodeId;
    private int listenedDuration;

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setListenedDuration(int listenedDuration) {
        this.listenedDuration = listenedDuration;
    }

    public void setPodcastId(int podcastId) {
        this.podcastId = podcastId;
    }

}
