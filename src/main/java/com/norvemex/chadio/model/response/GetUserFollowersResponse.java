/*
 * Reply listing the Users who follow a user; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

import java.util.List;

public class GetUserFollowersResponse extends BaseResponse {
    private List<User> followers;

    public List<User> getFollowers() {
        return followers;
    }
}
