/*
 * Describes an artist with songs, now-playing entries, a follower count and the current user's
 * follow state. The name and photo getters turn a null or empty value into an empty string, and
 * the follower count is changed locally by one at a time.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class Artist extends BaseEntity {
    private int id;
    private String name;
    private String photo;
    private int followerCount;
    private boolean isFollowingByMyUser;
    private List<Song> songs;
    private List<NowPlaying> nowPlayings;
    private int geniusId;

    /**
     * Changes only the in-memory count; increaseFollowerCount is its counterpart.
     */
    public void decreaseFollowerCount() {
        followerCount--;
    }

    /**
     * Equality is by id alone after casting the argument to Artist, so two separately loaded
     * instances with the same id are equal.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        return ((Artist) o).id == this.id;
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

    public List<Song> getSongs() {
        return songs;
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
