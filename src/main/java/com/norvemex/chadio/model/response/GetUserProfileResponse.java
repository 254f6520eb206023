/*
 * Reply carrying a user's profile as a single User object.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class GetUserProfileResponse extends BaseResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
