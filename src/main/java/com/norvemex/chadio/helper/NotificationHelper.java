/*
 * Builds and posts the app's push notifications for five kinds of payload: server message, user
 * chat, new follower, new podcast episode and now playing. Each show method fills a
 * NotificationCompat builder with the same icon, color, auto-cancel, light and vibration settings,
 * may block to fetch a large icon, attaches a PendingIntent that opens SplashActivity, creates the
 * kind's channel on Android 8.0 and later, and posts under an id. Posting again under the same id
 * replaces the earlier notification of that kind; clearNotification removes one by id, or by tag
 * and id.
 */
package com.norvemex.chadio.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RawRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.SplashActivity;
import com.norvemex.chadio.model.entity.NowPlayingNotification;
import com.norvemex.chadio.model.entity.PodcastNewEpisodeNotification;
import com.norvemex.chadio.model.entity.ServerMessageNotification;
import com.norvemex.chadio.model.entity.UserChatNotification;
import com.norvemex.chadio.model.entity.UserFollowingNotification;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public abstract class NotificationHelper {

    /**
     * These ids serve both as notification ids and PendingIntent request codes. A fixed id holds
     * one notification at a time, so a second chat message replaces the first one shown under id 1
     * instead of stacking. The follower kind uses a stored id instead.
     */
    public static final int NOTIFICATION_ID_DEFAULT = 0;
    public static final int NOTIFICATION_ID_NOW_PLAYING = 2;
    public static final int NOTIFICATION_ID_PODCAST_NEW_EPISODE = 3;
    public static final int NOTIFICATION_ID_USER_CHAT = 1;

    public static void clearNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * NotificationManager matches tag and id together, and the show methods here post without a
     * tag, so this overload only removes a notification posted with that same tag.
     */
    public static void clearNotification(Context context, int notificationId, String tag) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(tag, notificationId);
    }

    /**
     * Downloads the image synchronously through Picasso and blocks the calling thread; Picasso's
     * get throws on the main thread, so the show methods must be called off it. On an IOException
     * the notification is built without a large icon; other exceptions are not caught here.
     */
    private static void loadLargeIcon(NotificationCompat.Builder notificationBuilder, String largeIconUrl) {
        try {
            Bitmap largeIcon = Picasso.get().load(largeIconUrl).get();
            notificationBuilder.setLargeIcon(largeIcon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a push notification with a message from the server.
     */
    public static void showServerMessageNotification(Context context, ServerMessageNotification notificationToShow) {
        // This channel id must equal the id of the channel created below; on Android 8.0 and later
        // the notification is filed under that channel.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID_SERVER_MESSAGE");
        notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
        notificationBuilder.setContentTitle(notificationToShow.getTitle());
        notificationBuilder.setContentText(notificationToShow.getMessage());
        notificationBuilder.setAutoCancel(true);
        // Light, sound and vibration set on the builder apply only before Android 8.0; from 8.0
        // the channel's settings decide. The light blinks 500 ms on, 500 ms off.
        notificationBuilder.setLights(ContextCompat.getColor(context, R.color.window_background), 500, 500);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The pattern alternates waiting and vibrating, starting with a wait: 200 ms pause, 250 ms
        // buzz, 200 ms pause, 250 ms buzz, played once.
        long[] vibratePattern = {200, 250, 200, 250};
        notificationBuilder.setVibrate(vibratePattern);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.window_background));

        // A null or empty image skips the download and leaves the notification without a large
        // icon.
        if (!TextUtils.isEmpty(notificationToShow.getImage())) {
            loadLargeIcon(notificationBuilder, notificationToShow.getImage());
        }

        Intent intent = new Intent(context, SplashActivity.class);

        // FLAG_IMMUTABLE is required from Android 12 when creating a PendingIntent;
        // FLAG_UPDATE_CURRENT writes this intent's extras into any existing PendingIntent with the
        // same request code and intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_DEFAULT, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not change its sound or importance, so
        // the settings passed here take effect only the first time the channel is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.notification_channel_name_server_message);
            // No custom sound is set on this channel, so it keeps the platform default, the same
            // default the builder uses on older releases.
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_SERVER_MESSAGE", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Always id 0, so each server message replaces the one still shown.
        notificationManager.notify(NOTIFICATION_ID_DEFAULT, notificationBuilder.build());
    }

    /**
     * Shows a push notification which is triggered by the user chat.
     */
    public static void showUserChatNotification(Context context, UserChatNotification notificationToShow) {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID_USER_CHAT");
        notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
        notificationBuilder.setContentTitle(notificationToShow.getTitle());
        notificationBuilder.setContentText(notificationToShow.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(ContextCompat.getColor(context, R.color.window_background), 500, 500);
        notificationBuilder.setSound(getNotificationSoundUri(R.raw.notification));
        // The chat, follower, episode and now-playing kinds share the bundled raw sound and this
        // short 100 ms pause, 100 ms buzz pattern.
        long[] vibratePattern = {100, 100};
        notificationBuilder.setVibrate(vibratePattern);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.window_background));

        if (!TextUtils.isEmpty(notificationToShow.getImage())) {
            loadLargeIcon(notificationBuilder, notificationToShow.getImage());
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_USER_MESSAGE_NOTIFICATION, notificationToShow);

        // All these intents target SplashActivity, and extras do not count when matching
        // PendingIntents. Each kind takes its notification id as request code, so with
        // FLAG_UPDATE_CURRENT posting one notification does not replace the extras behind another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_USER_CHAT, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is read through the application context held by the Facebook SDK,
            // not the passed context, so that SDK must be initialized before this runs.
            String channelName = FacebookSdk.getApplicationContext().getString(R.string.notification_channel_name_user_chat);
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_USER_CHAT", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            // On Android 8.0 and later the channel's sound, not the builder's, is what plays, so
            // the raw sound is set here too; the attributes mark it as notification audio.
            notificationChannel.setSound(getNotificationSoundUri(R.raw.notification), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID_USER_CHAT, notificationBuilder.build());
    }

    /**
     * Shows a push notification which is triggered when user gets a new user follower.
     */
    public static void showUserFollowingNotification(Context context, UserFollowingNotification notificationToShow) {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID_USER_FOLLOWING");
        notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
        notificationBuilder.setContentTitle(notificationToShow.getTitle());
        notificationBuilder.setContentText(notificationToShow.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(ContextCompat.getColor(context, R.color.window_background), 500, 500);
        notificationBuilder.setSound(getNotificationSoundUri(R.raw.notification));
        long[] vibratePattern = {100, 100};
        notificationBuilder.setVibrate(vibratePattern);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.window_background));

        if (!TextUtils.isEmpty(notificationToShow.getImage())) {
            loadLargeIcon(notificationBuilder, notificationToShow.getImage());
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_USER_FOLLOWING_NOTIFICATION, notificationToShow);
        // This id from PreferenceHelper is both request code and notification id; when it differs
        // between calls, each follower notification is shown separately and keeps its own extra
        // instead of replacing the previous one.
        int notificationId = PreferenceHelper.getInstance(context).getPushNotificationUniqueId();

        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = FacebookSdk.getApplicationContext().getString(R.string.notification_channel_name_new_follower);
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_USER_FOLLOWING", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(getNotificationSoundUri(R.raw.notification), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Posted under the stored id read above rather than a fixed constant.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Shows a push notification which is triggered when user gets a new podcast episode.
     */
    public static void showPodcastNewEpisodeNotification(Context context, PodcastNewEpisodeNotification notificationToShow) {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID_PODCAST_NEW_EPISODE");
        notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
        notificationBuilder.setContentTitle(notificationToShow.getTitle());
        notificationBuilder.setContentText(notificationToShow.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(ContextCompat.getColor(context, R.color.window_background), 500, 500);
        notificationBuilder.setSound(getNotificationSoundUri(R.raw.notification));
        long[] vibratePattern = {100, 100};
        notificationBuilder.setVibrate(vibratePattern);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.window_background));

        if (!TextUtils.isEmpty(notificationToShow.getImage())) {
            loadLargeIcon(notificationBuilder, notificationToShow.getImage());
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_PODCAST_NEW_EPISODE_NOTIFICATION, notificationToShow);

        // Request code 3 keeps this kind's PendingIntent and extras apart from the other kinds.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_PODCAST_NEW_EPISODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = FacebookSdk.getApplicationContext().getString(R.string.notification_channel_name_podcast_new_episode);
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_PODCAST_NEW_EPISODE", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(getNotificationSoundUri(R.raw.notification), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID_PODCAST_NEW_EPISODE, notificationBuilder.build());
    }

    /**
     * Shows a now playing push notification.
     */
    public static void showNowPlayingNotification(Context context, NowPlayingNotification notificationToShow) {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CHANNEL_ID_NOW_PLAYING");
        notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
        notificationBuilder.setContentTitle(notificationToShow.getTitle());
        notificationBuilder.setContentText(notificationToShow.getMessage());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setLights(ContextCompat.getColor(context, R.color.window_background), 500, 500);
        notificationBuilder.setSound(getNotificationSoundUri(R.raw.notification));
        long[] vibratePattern = {100, 100};
        notificationBuilder.setVibrate(vibratePattern);
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.window_background));

        if (!TextUtils.isEmpty(notificationToShow.getImage())) {
            loadLargeIcon(notificationBuilder, notificationToShow.getImage());
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_NOW_PLAYING_NOTIFICATION, notificationToShow);

        // Request code 2 plays the same role for the now-playing kind.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID_NOW_PLAYING, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = FacebookSdk.getApplicationContext().getString(R.string.notification_channel_name_now_playing);
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_NOW_PLAYING", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            notificationChannel.setSound(getNotificationSoundUri(R.raw.notification), audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(NOTIFICATION_ID_NOW_PLAYING, notificationBuilder.build());
    }

    /**
     * Tries to get the custom sound of the notification defined in the raw folder.
     * If couldn't be found, returns the default notification sound of the OS.
     * @param resId Resource id of the sound file.
     * @return Notification sound
     */
    private static Uri getNotificationSoundUri(@RawRes int resId) {
        Uri uri;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    FacebookSdk.getApplicationContext().getPackageName() + "/" + resId);
        } catch (Exception ex) {
            ex.printStackTrace();
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return uri;
    }
}
