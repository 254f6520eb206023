/*
 * Holds one user's profile as plain fields, with id-based equality, follower-count bumps and
 * checks derived from those fields. equals and hashCode both use only id, so two instances with
 * the same id but different data are equal. getInstallDay relies on getCreateDate, which parses
 * the stored timestamp text on each call. isMyUser compares this user with the one App holds.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.norvemex.chadio.App;

import java.text.SimpleDateFormat;
import java.util.Date;

public class User extends BaseEntity {

    private int id;
    private String email;
    private String guid;
    private boolean isFollowingByMyUser;
    private boolean isFollowingMe;
    private int followerUserCount;
    private int followingUserCount;
    private boolean isPremium;
    private boolean isSocial;
    private String photo;
    private String thumb;
    private String fullName;
    private boolean isOnline;
    private String biography;
    private String username;
    private Country country;
    private String createDate;

    public void decreaseFollowerCount() {
        // No lower bound is checked, so calls that outnumber real follows can drive the count
        // below zero.
        followerUserCount--;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof User)) {
            return false;
        }
        // Only id is compared, so a stale and a fresh copy of the same user match. Any subclass
        // instance with the same id also matches.
        return ((User) obj).id == id;
    }

    public String getBiography() {
        return biography;
    }

    public Country getCountry() {
        return country;
    }

    public Date getCreateDate() {
        try {
            // A new formatter is built on each call. The quoted Z is matched as literal text, so
            // the time is read in the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            return simpleDateFormat.parse(createDate);
        } catch (Exception e) {
            // A null or malformed createDate lands here, because parse throws on both, and the
            // method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowerUserCount() {
        return followerUserCount;
    }

    public int getFollowingUserCount() {
        return followingUserCount;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return id;
    }

    public int getInstallDay() {
        Date current = new Date();
        Date installDate = getCreateDate();
        if (installDate != null) {
            // Whole days elapsed, truncated by integer division by 86,400,000 ms. For example, a
            // user created 36 hours ago gives 129,600,000 / 86,400,000 = 1.
            return (int) ((current.getTime() - installDate.getTime()) / (1000 * 60 * 60 * 24));
        } else {
            // An unparsable or missing date counts as the largest possible age.
            return Integer.MAX_VALUE;
        }
    }

    public String getPhotoUrl() {
        return photo;
    }

    public String getThumbUrl() {
        return thumb;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The id alone, as equals compares.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public void increaseFollowerCount() {
        followerUserCount++;
    }

    public boolean isFollowingByMyUser() {
        return isFollowingByMyUser;
    }

    public boolean isFollowingMe() {
        return isFollowingMe;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(username);
    }

    public boolean isMyUser() {
        // Equality goes through equals, so only the ids of the two users are compared.
        User myUser = App.getInstance().getMyUser();
        return myUser.equals(this);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPhotoExist() {
        return !TextUtils.isEmpty(photo);
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isSocialLogin() {
        return isSocial;
    }

    public boolean isThumbExist() {
        return !TextUtils.isEmpty(thumb);
    }

    public void setFollowingByMyUser(boolean followingByMyUser) {
        isFollowingByMyUser = followingByMyUser;
    }
}
