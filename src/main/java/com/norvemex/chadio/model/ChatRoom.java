/*
 * Models a one-to-one chat room with its two users, the latest message and an unread count, and
 * works out which user is the other party relative to the current user from App.
 */
package com.norvemex.chadio.model;

import com.norvemex.chadio.App;
import com.norvemex.chadio.model.entity.BaseEntity;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.norvemex.chadio.model.entity.User;

public class ChatRoom extends BaseEntity {
    private int id;
    private ChatMessage lastMessage;
    private int unreadMessageCount;
    private User user1;
    private User user2;

    public int getId() {
        return id;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Compares the current user's id with user1's id only: a match returns user2, and any other id
     * returns user1, including when neither user matches.
     */
    public User getOtherUser() {
        if (App.getInstance().getMyUser().getId() == user1.getId())
            return user2;
        else
            return user1;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public User getUser1() {
        return user1;
    }

    public User getUser2() {
        return user2;
    }

    /**
     * An unread count of zero or below reads as no unread messages.
     */
    public boolean isUnreadMessageAvailable() {
        return unreadMessageCount > 0;
    }
}
