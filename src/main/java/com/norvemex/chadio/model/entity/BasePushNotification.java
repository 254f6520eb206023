package com.norvemex.chadio.model.entity;

import com.norvemex.chadio.constant.NotificationType;

/**
 * Fields shared by every push payload; type is the server's value of a NotificationType.
 */
public class BasePushNotification extends BaseEntity {

    /**
     * Kept as the server's int and mapped by NotificationType.typeof on every getType call.
     */
    private int type;
    private String title;
    private String message;
    private String image;

    public NotificationType getType() {
        return NotificationType.typeof(type);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

}
