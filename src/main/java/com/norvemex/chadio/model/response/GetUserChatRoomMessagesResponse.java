/*
 * Reply listing the messages in one of the user's chat rooms; the getter returns the stored list
 * itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.ChatMessage;

import java.util.List;

public class GetUserChatRoomMessagesResponse extends BaseResponse {
    private List<ChatMessage> messages;

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
