/*
 * Reply carrying a single ChatRoom along with the base message and success flag.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.ChatRoom;

public class GetUserChatRoomResponse extends BaseResponse {
    private ChatRoom chatRoom;

    public ChatRoom getChatRoom() {
        return chatRoom;
    }
}
