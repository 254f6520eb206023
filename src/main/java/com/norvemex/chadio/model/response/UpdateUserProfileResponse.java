/*
 * Reply to a profile update, returning the User as it stands after the edit.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class UpdateUserProfileResponse extends BaseResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
