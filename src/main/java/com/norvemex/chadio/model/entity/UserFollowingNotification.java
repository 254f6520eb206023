/*
 * Push payload whose follower user arrives as JSON text.
 */
package com.norvemex.chadio.model.entity;

import com.google.gson.Gson;

public class UserFollowingNotification extends BasePushNotification {

    private String followerUser;

    public User getFollowerUser() {
        // Parses with a new Gson on each call, so every call returns a separate User. A null
        // string yields null.
        return new Gson().fromJson(followerUser, User.class);
    }

}
