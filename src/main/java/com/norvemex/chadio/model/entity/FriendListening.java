/*
 * Pairs a user with the radio or podcast they are listening to. The item getters prefer the radio,
 * then the podcast, and otherwise return an empty string.
 */
package com.norvemex.chadio.model.entity;

public class FriendListening extends BaseEntity {
    private User user;
    private Radio radio;
    private Podcast podcast;

    public String getListeningItemLogo() {
        if (radio != null)
            return radio.getLogo();
        else if (podcast != null)
            return podcast.getImage();
        else
            return "";
    }

    public String getListeningItemName() {
        if (radio != null)
            return radio.getName();
        else if (podcast != null)
            return podcast.getTitle();
        else
            return "";
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public Radio getRadio() {
        return radio;
    }

    public User getUser() {
        return user;
    }

    /**
     * Both user getters need user to be set, since neither has a null fallback.
     */
    public String getUserPhoto() {
        return user.getPhotoUrl();
    }

    public String getUsername() {
        return user.getUsername();
    }
}
