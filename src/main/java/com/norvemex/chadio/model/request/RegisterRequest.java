package com.norvemex.chadio.model.request;

import java.io.File;

/**
 * Registers the guest with this guid as a user, with a password or a social provider's id. The
 * photo is a File, so it is sent as a file part.
 */
public class RegisterRequest extends BaseRequest {

    /**
     * Every field is left null unless its setter is called.
     */
    private String email;
    private String password;
    private String username;
    private String fullName;
    private String biography;
    private String guid;
    private String providerName;
    private String providerId;
    private File photo;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * A null path, when no photo was picked, sends no photo.
     */
    public void setPhoto(String path) {
        // Only the path is kept: new File neither opens nor checks the file, so a path to a
        // missing file passes here.
        photo = path != null ? new File(path) : null;
    }

}
