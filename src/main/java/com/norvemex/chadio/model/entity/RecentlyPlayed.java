/*
 * Records a recently played radio or podcast with a date and a now-playing flag. Name and logo
 * come from the radio first, then the podcast, and are otherwise an empty string.
 */
package com.norvemex.chadio.model.entity;

public class RecentlyPlayed extends BaseEntity {
    private long date;
    private boolean isNowPlaying;
    private Podcast podcast;
    private Radio radio;

    public long getDate() {
        return date;
    }

    public String getLogo() {
        if (radio != null)
            return radio.getLogo();
        else if (podcast != null)
            return podcast.getImage();
        else
            return "";
    }

    public String getName() {
        if (radio != null)
            return radio.getName();
        else if (podcast != null)
            return podcast.getTitle();
        else
            return "";
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public Radio getRadio() {
        return radio;
    }

    public boolean isNowPlaying() {
        return isNowPlaying;
    }

    /**
     * Checks only the radio field, so an entry holding neither item also reads as not a radio.
     */
    public boolean isRadio() {
        return (radio != null);
    }
}
