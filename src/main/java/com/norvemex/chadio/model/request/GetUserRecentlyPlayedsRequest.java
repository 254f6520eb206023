package com.norvemex.chadio.model.request;

/**
 * What a user played last, at most limit items.
 */
public class GetUserRecentlyPlayedsRequest extends BaseRequest {

    private int userId;
    /**
     * Upper bound on how many items come back; zero unless set.
     */
    private int limit;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
