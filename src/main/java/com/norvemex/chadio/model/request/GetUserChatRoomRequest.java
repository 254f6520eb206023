/*
 * Request body carrying the id of the other user in a chat.
 */
package com.norvemex.chadio.model.request;

public class GetUserChatRoomRequest extends BaseRequest {

    private int otherUserId;

    public void setOtherUserId(int otherUserId) {
        this.otherUserId = otherUserId;
    }

}
