/*
 * Request body carrying the id of the user to be followed.
 */
package com.norvemex.chadio.model.request;

public class AddUserFollowerRequest extends BaseRequest {

    private int followingUserId;

    public void setFollowingUserId(int followingUserId) {
        this.followingUserId = followingUserId;
    }

}
