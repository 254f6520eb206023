/*
 * Socket message carrying chat text, tagged with the chat-message type. The room type is stored as
 * its API integer.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.constant.ChatRoomType;
import com.norvemex.chadio.constant.SocketDataType;

public class ChatMessageRequest extends BaseSocketRequest {

    private String text;
    private int roomType;

    public ChatMessageRequest() {
        super(SocketDataType.CHAT_MESSAGE_REQUEST);
    }

    public void setRoomType(ChatRoomType chatRoomType) {
        // Stores the enum's API value rather than the enum, so the JSON carries a number.
        roomType = chatRoomType.getApiValue();
    }

    public void setText(String text) {
        this.text = text;
    }

}
