/*
 * Reply listing a podcast's chat messages; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.ChatMessage;

import java.util.List;

public class GetPodcastChatMessagesResponse extends BaseResponse {
    private List<ChatMessage> messages;

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
