/*
 * Represents one chat message with its author, text, creation time and a deleted flag. The getters
 * that read the author fall back to an empty string or false when no user is attached.
 */
package com.norvemex.chadio.model.entity;

public class ChatMessage extends BaseEntity {
    private long createdDate;
    private int id;
    private boolean isDeleted;
    private String text;
    private User user;

    public long getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public String getUserThumbUrl() {
        if (user == null)
            return "";
        else
            return user.getThumbUrl();
    }

    public String getUsername() {
        if (user == null)
            return "";
        else
            return user.getUsername();
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * A message with no user counts as not mine; otherwise the user's isMyUser decides.
     */
    public boolean isMyMessage() {
        if (user == null)
            return false;
        else
            return user.isMyUser();
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
