/*
 * Request body for deleting a user chat message. Only the message id is serialized, and the
 * message itself stays for the caller.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.model.entity.ChatMessage;

public class DeleteUserChatMessageRequest extends BaseRequest {

    /**
     * Transient, so Gson leaves it out of the JSON.
     */
    private transient ChatMessage mChatMessage;
    private int id;

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
        // Needs a non-null message, because its id is read at once.
        id = mChatMessage.getId();
    }

}
