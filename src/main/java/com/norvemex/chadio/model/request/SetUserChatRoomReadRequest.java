/*
 * Request body carrying the id of the chat room to mark read.
 */
package com.norvemex.chadio.model.request;

public class SetUserChatRoomReadRequest extends BaseRequest {

    private int roomId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
