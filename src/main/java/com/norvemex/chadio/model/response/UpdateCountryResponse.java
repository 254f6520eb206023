/*
 * Reply to a country update, returning the User as it stands after the change.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.User;

public class UpdateCountryResponse extends BaseResponse {
    private User user;

    public UpdateCountryResponse() {
    }

    public User getUser() {
        return user;
    }
}
