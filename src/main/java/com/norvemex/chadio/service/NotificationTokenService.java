/*
 * Receives FCM registration token refreshes and only passes them on to the base messaging service.
 */
package com.norvemex.chadio.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class NotificationTokenService extends FirebaseMessagingService {

    /**
     * Handle received FCM token.
     */

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
