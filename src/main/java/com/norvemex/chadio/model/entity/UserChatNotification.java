/*
 * Push payload giving the id of the user who sent a chat.
 */
package com.norvemex.chadio.model.entity;

public class UserChatNotification extends BasePushNotification {

    private int fromUserId;

    public int getFromUserId() {
        return fromUserId;
    }

}
