package com.norvemex.chadio.model.request;

/**
 * One page of the users who follow a user.
 */
public class GetUserFollowersRequest extends BaseRequest {

    private int userId;
    private int limit;
    /**
     * Items skipped; the third page of limit 20 starts at offset 40.
     */
    private int offset;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
