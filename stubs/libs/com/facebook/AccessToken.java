// Stand-in for the Facebook SDK's AccessToken: the token a login grants, and the current one.
package com.facebook;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The token of a signed-in Facebook account.
 */
public final class AccessToken implements Serializable {

    /**
     * Held only in memory, unlike the SDK, which keeps the current token across app restarts.
     */
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    /**
     * @return The token of the signed-in account, or null if no one is signed in.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * @param accessToken The new current token, or null to sign out.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * @return The token string.
     */
    public String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }

    Set<String> getPermissions() {
        return permissions;
    }
}
