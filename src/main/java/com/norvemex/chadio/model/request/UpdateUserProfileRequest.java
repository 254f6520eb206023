package com.norvemex.chadio.model.request;

/**
 * The profile fields a user edits; a social account sends no email.
 */
public class UpdateUserProfileRequest extends BaseRequest {

    /**
     * Stays null unless set, which is how a social account sends no email.
     */
    private String email;
    private String username;
    private String fullName;
    private String biography;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

}
