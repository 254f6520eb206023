/*
 * Paged request for a user chat room's messages. The created date of a boundary message is used as
 * a cursor for newer or older messages, and the direction flags show which was set.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.model.entity.ChatMessage;

public class GetUserChatRoomMessagesRequest extends BaseRequest {

    private int limit;
    private String nextDate;
    private String previousDate;
    private int roomId;

    /**
     * True only once setNextChatMessage has run, because nextDate starts as null.
     */
    public boolean isRequestForNextChatMessages() {
        return nextDate != null;
    }

    public boolean isRequestForPreviousChatMessages() {
        return previousDate != null;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNextChatMessage(ChatMessage chatMessage) {
        // The date is stored as text by concatenating it with an empty string.
        nextDate = "" + chatMessage.getCreatedDate();
    }

    public void setPreviousChatMessage(ChatMessage chatMessage) {
        previousDate = "" + chatMessage.getCreatedDate();
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
