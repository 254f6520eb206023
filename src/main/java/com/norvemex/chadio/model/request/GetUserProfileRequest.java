/*
 * Request body carrying the id of the profile to fetch.
 */
package com.norvemex.chadio.model.request;

public class GetUserProfileRequest extends BaseRequest {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
