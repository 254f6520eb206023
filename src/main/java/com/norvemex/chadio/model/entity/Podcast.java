/*
 * Describes a podcast with its metadata, social links, genres, language, country and episode list.
 * From the episodes it derives the most recently listened one and the first one in the list.
 * Equality compares ids only. Both episode helpers read the episodes list directly, so it must be
 * set before they are called.
 */
package com.norvemex.chadio.model.entity;

import androidx.annotation.Nullable;

import java.util.List;

public class Podcast extends BaseEntity {
    private Country country;
    private String description;
    private long earliestPubDateMs;
    private String email;
    private List<Episode> episodes;
    private String facebookHandle;
    private List<PodcastGenre> genres;
    private int id;
    private String image;
    private String instagramHandle;
    private Language language;
    private long latestPubDateMs;
    private String listenNoteId;
    private String listenNotesUrl;
    private int listenerCount;
    private String publisher;
    private String rss;
    private String thumbnail;
    private String title;
    private int totalEpisode;
    private String twitterHandle;
    private String website;
    private String youtubeUrl;

    /**
     * Casts the argument to Podcast and compares ids, so the other object must be a Podcast.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return this.id == ((Podcast) obj).id;
    }

    public Country getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public long getEarliestPubDateMs() {
        return earliestPubDateMs;
    }

    public String getEmail() {
        return email;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public String getFacebookHandle() {
        return facebookHandle;
    }

    public List<PodcastGenre> getGenres() {
        return genres;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInstagramHandle() {
        return instagramHandle;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Scans every episode and keeps the one with the largest positive lastListenedDate, skipping
     * episodes whose date is zero or less. On ties the earlier episode wins, because the
     * comparison is strict. For example, dates 0, 500, 300 return the second episode, and all
     * zeros return null.
     */
    public Episode getLastListenedEpisode() {
        Episode lastListenedEpisode = null;
        long maxLastListenedDateMs = 0L;

        for (Episode episode : episodes) {
            long currentListenedDate = episode.getLastListenedDate();

            if (
                    currentListenedDate > 0
                            && (
                            lastListenedEpisode == null
                                    || currentListenedDate > maxLastListenedDateMs)
            ) {
                maxLastListenedDateMs = currentListenedDate;
                lastListenedEpisode = episode;
            }
        }

        return lastListenedEpisode;
    }

    /**
     * Takes the first list element as the latest published episode, so the result depends on the
     * list's order; an empty list gives null.
     */
    public Episode getLastPublishedEpisode() {
        if (episodes.isEmpty())
            return null;
        else
            return episodes.get(0);
    }

    public long getLatestPubDateMs() {
        return latestPubDateMs;
    }

    public String getListenNoteId() {
        return listenNoteId;
    }

    public String getListenNotesUrl() {
        return listenNotesUrl;
    }

    public int getListenerCount() {
        return listenerCount;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getRss() {
        return rss;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalEpisode() {
        return totalEpisode;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public String getWebsite() {
        return website;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }
}
