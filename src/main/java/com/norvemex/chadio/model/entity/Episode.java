/*
 * Describes a podcast episode with its duration and listening progress in seconds. It builds
 * localized duration text and a formatted publish date, and decides completion and playback by
 * reading the static state of PodcastPlayer and PodcastPlayerService.
 */
package com.norvemex.chadio.model.entity;

import android.content.Context;

import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.PodcastPlayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Episode extends BaseEntity {
    private String audio;
    private String description;
    private int duration;
    private int id;
    private String image;
    private long lastListenedDate;
    private int listenedDuration;
    private long publishDate;
    private String title;

    /**
     * Equality is by id only, with the argument cast to Episode.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        return this.id == ((Episode) o).id;
    }

    public String getAudio() {
        return audio;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Shows total minutes when under one minute has been heard or the episode is complete, and
     * remaining minutes otherwise. For example, duration 1800 with 600 listened gives
     * (1800-600)/60 = 20 left, while 50 listened gives 50/60 = 0, so 30 total is shown.
     */
    public String getDurationText(Context context) {
        if (listenedDuration / 60 == 0 || isCompleted())
            return context.getString(R.string.episodes_fragment_episodes_list_item_duration_textview_completed, duration / 60);
        else
            return context.getString(R.string.episodes_fragment_episodes_list_item_duration_textview_left, (duration - listenedDuration) / 60);
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public long getLastListenedDate() {
        return lastListenedDate;
    }

    public int getListenedDuration() {
        return listenedDuration;
    }

    public long getPublishDate() {
        return publishDate;
    }

    /**
     * Takes publishDate as epoch milliseconds and formats it as day, short month and year in the
     * default locale and time zone.
     */
    public String getPublishDateText() {
        Date date = new Date(publishDate);
        DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        return formatter.format(date);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Complete at 98% or more: a duration of 1000 needs at least 980 listened.
     */
    public boolean isCompleted() {
        return (float) listenedDuration / (float) duration >= 0.98f;
    }

    /**
     * True only while the shared player state is PLAYING and the service's current episode has
     * this id.
     */
    public boolean isPlaying() {
        return (PodcastPlayer.getPlayerState() == PlayerState.PLAYING
                && PodcastPlayerService.getEpisode() != null
                && this.getId() == PodcastPlayerService.getEpisode().getId());
    }

    public void setListenedDuration(int listenedDurationInSecond) {
        this.listenedDuration = listenedDurationInSecond;
    }
}
