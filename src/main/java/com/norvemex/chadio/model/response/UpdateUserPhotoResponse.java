/*
 * Reply to a photo upload, returning the User as it stands after the update.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class UpdateUserPhotoResponse extends BaseResponse {
    private User user;

    public User getUser() {
        return user;
    }
}
