package com.norvemex.chadio.model.request;

/**
 * The first songs that a user likes, at most limit.
 */
public class GetUserFollowingSongsRequest extends BaseRequest {

    private int userId;
    /**
     * Upper bound on how many songs come back; zero unless set.
     */
    private int limit;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
