// Stand-in for Firebase's RemoteMessage: a push message's data payload. Made by whoever delivers
// a push (see FirebaseMessagingService.deliver).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message.
 */
public final class RemoteMessage {

    private final Map<String, String> data;

    /**
     * Creates a message.
     *
     * @param data The message's data payload (key/value strings).
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * @return The data payload.
     */
    public Map<String, String> getData() {
        return data;
    }
}
