/*
 * Reply listing the Users that a user follows; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

import java.util.List;

public class GetUserFollowingsResponse extends BaseResponse {
    private List<User> followings;

    public List<User> getFollowings() {
        return followings;
    }
}
