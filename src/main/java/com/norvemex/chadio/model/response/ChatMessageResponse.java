/*
 * Socket payload carrying a single chat message alongside the inherited type code.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.ChatMessage;

public class ChatMessageResponse extends BaseSocketResponse {
    private ChatMessage message;

    public ChatMessage getMessage() {
        return message;
    }
}
