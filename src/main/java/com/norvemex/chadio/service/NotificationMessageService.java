/*
 * Receives Firebase Cloud Messaging data messages and turns each into a local notification, a
 * broadcast, or both. The data map is serialized to JSON once, and the base entity is parsed from
 * it to read the type. While an activity is in the foreground, the type decides whether showing it
 * would be redundant: a chat from the user already open, or the radio already playing. Types
 * outside the five known ones are never shown. Every message, shown or not, is then broadcast
 * inside the app with its type and raw JSON.
 */
package com.norvemex.chadio.service;

import android.content.Intent;

import com.norvemex.chadio.constant.NotificationType;
import com.norvemex.chadio.controller.activity.UserChatActivity;
import com.norvemex.chadio.controller.base.BaseTemplateActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.helper.NotificationHelper;
import com.norvemex.chadio.model.entity.BasePushNotification;
import com.norvemex.chadio.model.entity.NowPlayingNotification;
import com.norvemex.chadio.model.entity.PodcastNewEpisodeNotification;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.ServerMessageNotification;
import com.norvemex.chadio.model.entity.UserChatNotification;
import com.norvemex.chadio.model.entity.UserFollowingNotification;
import com.norvemex.chadio.utility.L;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationMessageService extends FirebaseMessagingService {

    /**
     * Extras and action of the in-app broadcast sent for every received message.
     */
    public static final String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";
    public static final String EXTRA_DATA_JSON = "EXTRA_DATA_JSON";
    public static final String ACTION_NOTIFICATION_RECEIVED = "ACTION_NOTIFICATION_RECEIVED";

    /**
     * Handle received FCM message.
     */

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Gson gson = new Gson();
        // Gson turns the data map into one JSON string, so each typed entity class can later be
        // parsed from the same text.
        String dataJson = gson.toJson(message.getData());
        L.e("Notification received: " + dataJson);
        BasePushNotification notification = gson.fromJson(dataJson, BasePushNotification.class);
        // Only the type is read from the base entity; the JSON string is passed on so each branch
        // parses its own class.
        handleNotification(notification.getType(), dataJson);
    }

    /**
     * Handle received notification.
     */

    private void handleNotification(NotificationType type, String dataJson) {
        // Because show starts true, every message reaches showNotification while the app is in the
        // background or no activity is active.
        boolean show = true;
        Gson gson = new Gson();
        BaseTemplateActivity activity = BaseUtilityActivity.getActiveActivity();
        if (BaseUtilityActivity.isInForeground() && activity != null) {
            if (type == NotificationType.USER_CHAT) {
                UserChatNotification notification = gson.fromJson(dataJson, UserChatNotification.class);
                int userId = notification.getFromUserId();
                // Example: a chat from user 42 is hidden only while UserChatActivity is the active
                // activity and its sUserId is 42; with sUserId 7 it is shown.
                show = !(activity instanceof UserChatActivity) || UserChatActivity.sUserId != userId;
            } else if (type == NotificationType.NOW_PLAYING) {
                NowPlayingNotification notification = gson.fromJson(dataJson, NowPlayingNotification.class);
                Radio radio = RadioPlayerService.getRadio();
                // A now-playing message is hidden when the radio being played has the same id, and
                // shown when no radio is loaded.
                show = radio == null || radio.getId() != notification.getRadio().getId();
            } else if (type == NotificationType.USER_FOLLOWING || type == NotificationType.SERVER_MESSAGE ||
                    type == NotificationType.PODCAST_NEW_EPISODE) {
                show = true;
            } else {
                // In the foreground, unknown types are not shown but are still broadcast below.
                show = false;
            }
        }
        if (show) {
            showNotification(type, dataJson);
        }
        // The broadcast goes out whatever the show decision was, so open screens can react to
        // suppressed messages.
        broadcastNotification(type, dataJson);
    }

    /**
     * Show a notification based on the notification type.
     */

    private void showNotification(NotificationType type, String dataJson) {
        // Each known type is parsed into its own entity and passed to the matching
        // NotificationHelper method; any other type displays nothing.
        if (type == NotificationType.USER_CHAT) {
            UserChatNotification notification = new Gson().fromJson(dataJson, UserChatNotification.class);
            NotificationHelper.showUserChatNotification(this, notification);
            // The launcher badge is set to 1, not incremented, so two unread chats still show 1.
            ShortcutBadger.applyCount(this, 1);
        } else if (type == NotificationType.NOW_PLAYING) {
            NowPlayingNotification notification = new Gson().fromJson(dataJson, NowPlayingNotification.class);
            NotificationHelper.showNowPlayingNotification(this, notification);
        } else if (type == NotificationType.USER_FOLLOWING) {
            UserFollowingNotification notification = new Gson().fromJson(dataJson, UserFollowingNotification.class);
            NotificationHelper.showUserFollowingNotification(this, notification);
        } else if (type == NotificationType.SERVER_MESSAGE) {
            ServerMessageNotification notification = new Gson().fromJson(dataJson, ServerMessageNotification.class);
            NotificationHelper.showServerMessageNotification(this, notification);
        } else if (type == NotificationType.PODCAST_NEW_EPISODE) {
            PodcastNewEpisodeNotification notification = new Gson().fromJson(dataJson, PodcastNewEpisodeNotification.class);
            NotificationHelper.showPodcastNewEpisodeNotification(this, notification);
        }
    }

    /**
     * Broadcast received notification.
     */

    private void broadcastNotification(NotificationType type, String dataJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_TYPE, type);
        intent.putExtra(EXTRA_DATA_JSON, dataJson);
        sendBroadcast(intent);
    }
}
