/*
 * Carries Facebook profile fields, several stored under snake_case field names such as first_name
 * and exposed through camelCase getters, plus an access token set separately through setToken.
 */
package com.norvemex.chadio.model.entity;

public class FacebookProfile extends BaseEntity {
    private String birthday;
    private String email;
    private String first_name;
    private String id;
    private String last_name;
    private String middle_name;
    private String name;
    private String token;

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return first_name;
    }

    /**
     * Backed by the single name field, not assembled from the first, middle and last names.
     */
    public String getFullName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return last_name;
    }

    public String getMiddleName() {
        return middle_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
