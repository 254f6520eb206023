/*
 * Describes a song with its artist, lyric, release date, photo, external links, follow state and
 * follower count. The name and photo getters return an empty string for a null or empty value, and
 * the release date is reformatted for display.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Song extends BaseEntity {
    private Artist artist;
    private int followerCount;
    private int geniusId;
    private int id;
    private boolean isFollowingByMyUser;
    private String lyric;
    private String name;
    private List<NowPlaying> nowPlayings;
    private String releaseDate;
    private String photo;
    private String spotifyUrl;
    private String youtubeUrl;

    /**
     * Changes only the in-memory follower count by one; increaseFollowerCount is its counterpart.
     */
    public void decreaseFollowerCount() {
        followerCount--;
    }

    /**
     * Equality compares ids after casting the argument to Song.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return ((Song) obj).id == this.id;
    }

    public Artist getArtist() {
        return artist;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getGeniusId() {
        return geniusId;
    }

    public int getId() {
        return id;
    }

    public String getLyric() {
        return lyric;
    }

    public String getName() {
        if (!TextUtils.isEmpty(name))
            return name;
        else
            return "";
    }

    public List<NowPlaying> getNowPlayings() {
        return nowPlayings;
    }

    public String getPhoto() {
        if (!TextUtils.isEmpty(photo))
            return photo;
        else
            return "";
    }

    /**
     * Parses releaseDate as yyyy-MM-dd and reformats it as dd MMM yyyy in the default locale, so
     * 2020-03-05 becomes 05 Mar 2020 in English. Text that fails to parse is returned unchanged
     * after its stack trace is printed.
     */
    public String getReleaseDate() {
        if (TextUtils.isEmpty(releaseDate))
            return "";

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = inputFormat.parse(releaseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The date stays null only when parsing failed, so the raw string is the fallback.
        if (date == null)
            return releaseDate;
        else
            return new SimpleDateFormat("dd MMM yyyy").format(date);
    }

    public String getSpotifyUrl() {
        return spotifyUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void increaseFollowerCount() {
        followerCount++;
    }

    public boolean isFollowingByMyUser() {
        return isFollowingByMyUser;
    }

    public void setFollowingByMyUser(boolean followingByMyUser) {
        isFollowingByMyUser = followingByMyUser;
    }
}
