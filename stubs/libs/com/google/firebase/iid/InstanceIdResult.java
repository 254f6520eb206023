// Stand-in for Firebase's InstanceIdResult: the device's push token, as FirebaseInstanceId
// answers it.
package com.google.firebase.iid;

/**
 * The result of {@link FirebaseInstanceId#getInstanceId()}.
 */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    /**
     * @return The token push messages to this device are addressed by.
     */
    public String getToken() {
        return token;
    }
}
