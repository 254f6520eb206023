package com.norvemex.chadio.model.response;

/**
 * Reply giving two separate unread totals, a chat count and a message count, each 0 when never
 * set.
 */
public class GetUserUnreadChatAndMessageCountResponse extends BaseResponse {
    private int chatCount;
    private int messageCount;

    public int getChatCount() {
        return chatCount;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
