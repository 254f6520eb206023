/*
 * Request body carrying the id of the user to stop following.
 */
package com.norvemex.chadio.model.request;

public class RemoveUserFollowerRequest extends BaseRequest {

    private int followingUserId;

    public void setFollowingUserId(int followingUserId) {
        this.followingUserId = followingUserId;
    }

}
