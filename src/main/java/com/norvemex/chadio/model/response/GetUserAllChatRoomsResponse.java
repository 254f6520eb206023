/*
 * Reply listing all of the user's ChatRoom entries; the getter returns the stored list itself.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.ChatRoom;

import java.util.List;

public class GetUserAllChatRoomsResponse extends BaseResponse {
    private List<ChatRoom> chatRooms;

    public List<ChatRoom> getChatRooms() {
        return chatRooms;
    }
}
