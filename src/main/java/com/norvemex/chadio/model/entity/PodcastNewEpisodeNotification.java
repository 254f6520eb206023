package com.norvemex.chadio.model.entity;

import com.google.gson.Gson;

/**
 * The podcast arrives as a JSON string, and each call parses it again.
 */
public class PodcastNewEpisodeNotification extends BasePushNotification {
    public String podcast;

    public Podcast getPodcast() {
        return new Gson().fromJson(podcast, Podcast.class);
    }
}
