package com.norvemex.chadio.model.request;

/**
 * The first artists that a user follows, at most limit.
 */
public class GetUserFollowingArtistsRequest extends BaseRequest {

    private int userId;
    /**
     * Upper bound on how many artists come back; zero unless set.
     */
    private int limit;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
