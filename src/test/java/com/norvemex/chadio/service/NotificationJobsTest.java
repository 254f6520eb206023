package com.norvemex.chadio.service;

import static com.norvemex.chadio.helper.NotificationHelper.NOTIFICATION_ID_DEFAULT;
import static com.norvemex.chadio.helper.NotificationHelper.NOTIFICATION_ID_NOW_PLAYING;
import static com.norvemex.chadio.helper.NotificationHelper.NOTIFICATION_ID_PODCAST_NEW_EPISODE;
import static com.norvemex.chadio.helper.NotificationHelper.NOTIFICATION_ID_USER_CHAT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.NotificationType;
import com.norvemex.chadio.controller.activity.EditProfileActivity;
import com.norvemex.chadio.controller.activity.MainActivity;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.controller.activity.SplashActivity;
import com.norvemex.chadio.controller.activity.UserChatActivity;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.view.widget.RadioPlayer;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.Store;

/**
 * Push notifications as the push service delivers them to NotificationMessageService, where a tap
 * on one leads, and the device's push token.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private final Store store = Host.servers().getStore();

    @Test
    public void eachPushShowsOnItsChannelAndItsTapOpensTheScreenItNames() throws Exception {
        ComponentName launcher = new ComponentName("test.launcher", "test.launcher.BadgeReceiver");
        shadowOf(App.getInstance().getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(App.getInstance().getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE_COUNT_UPDATE));
        Device device = launch();
        Activity home = device.current();

        Notification server = push(NOTIFICATION_ID_DEFAULT, "type", "1", "title", "News", "message", "New stations", "image", store.user(1).photo);
        assertEquals("CHANNEL_ID_SERVER_MESSAGE", server.getChannelId());
        assertNotNull(server.getLargeIcon());
        tap(device, server, MainActivity.class);
        assertTrue(home != device.current());

        Notification chat = push(NOTIFICATION_ID_USER_CHAT, "type", "3", "title", "ayse", "message", "Hi", "fromUserId", "1");
        assertEquals("CHANNEL_ID_USER_CHAT", chat.getChannelId());
        assertEquals(1, broadcasts(BADGE_COUNT_UPDATE).get(0).getIntExtra("badge_count", 0));
        tap(device, chat, UserChatActivity.class);
        assertEquals(1, UserChatActivity.sUserId);

        Notification following = push(101, "type", "4", "title", "john", "message", "follows you",
                "followerUser", store.userJson(store.user(2), null).toString());
        assertEquals("CHANNEL_ID_USER_FOLLOWING", following.getChannelId());
        tap(device, following, ProfileActivity.class);
        await(device, () -> device.texts().contains("Rock and road trips."));

        Notification episode = push(NOTIFICATION_ID_PODCAST_NEW_EPISODE, "type", "5", "title", "New episode", "message", "Listen now",
                "podcast", store.podcastJson(store.podcasts.get(1), null, null).toString());
        assertEquals("CHANNEL_ID_PODCAST_NEW_EPISODE", episode.getChannelId());
        tap(device, episode, PodcastActivity.class);
        await(device, () -> device.texts().contains("The Morning Frequency"));

        Notification nowPlaying = push(NOTIFICATION_ID_NOW_PLAYING, "type", "2", "title", "Bosphorus FM", "message", "Your song plays", "radio", radioJson(1));
        assertEquals("CHANNEL_ID_NOW_PLAYING", nowPlaying.getChannelId());
        tap(device, nowPlaying, RadioActivity.class);
        await(device, () -> device.texts().contains("Bosphorus FM"));
    }

    @Test
    public void inTheForegroundTheOpenChatAndThePlayingRadioShowNothingButEveryPushIsBroadcast() throws Exception {
        Device device = launch();
        tap(device, push(NOTIFICATION_ID_USER_CHAT, "type", "3", "title", "ayse", "message", "Hi", "fromUserId", "1"), UserChatActivity.class);

        assertNull(push(NOTIFICATION_ID_USER_CHAT, "type", "3", "title", "ayse", "message", "Still there?", "fromUserId", "1"));
        assertNotNull(push(NOTIFICATION_ID_USER_CHAT, "type", "3", "title", "john", "message", "Hello", "fromUserId", "2"));

        tap(device, push(NOTIFICATION_ID_NOW_PLAYING, "type", "2", "title", "Bosphorus FM", "message", "Your song plays", "radio", radioJson(1)), RadioActivity.class);
        await(device, () -> RadioPlayerService.getRadio() != null);
        assertNull(push(NOTIFICATION_ID_NOW_PLAYING, "type", "2", "title", "Bosphorus FM", "message", "Again", "radio", radioJson(1)));
        assertNotNull(push(NOTIFICATION_ID_NOW_PLAYING, "type", "2", "title", "Anatolia Rock", "message", "Your song plays", "radio", radioJson(2)));
        assertNull(push(NOTIFICATION_ID_DEFAULT, "type", "9", "title", "Later", "message", "A kind this version doesn't know"));
        // Once the player has stopped, the station no longer plays.
        RadioPlayer.stop(App.getInstance());
        await(device, () -> Device.service(MediaPlayerService.class) == null);
        assertNotNull(push(NOTIFICATION_ID_NOW_PLAYING, "type", "2", "title", "Bosphorus FM", "message", "Your song plays", "radio", radioJson(1)));

        List<Object> types = new ArrayList<>();
        for (Intent intent : broadcasts(NotificationMessageService.ACTION_NOTIFICATION_RECEIVED)) {
            types.add(intent.getSerializableExtra(NotificationMessageService.EXTRA_NOTIFICATION_TYPE));
            assertEquals(App.getInstance().getPackageName(), intent.getPackage());
        }
        assertEquals(Arrays.asList(NotificationType.USER_CHAT, NotificationType.USER_CHAT, NotificationType.USER_CHAT,
                NotificationType.NOW_PLAYING, NotificationType.NOW_PLAYING, NotificationType.NOW_PLAYING,
                NotificationType.UNKNOWN, NotificationType.NOW_PLAYING), types);
    }

    @Test
    public void homeRegistersThePushTokenOnceAndLogoutClearsIt() throws Exception {
        List<ApiMethod> answered = new ArrayList<>();
        ApiManager.getInstance(App.getInstance()).addListener((method, response, isOk) -> answered.add(method));
        Store.User lena = store.findUser("lena");
        PreferenceHelper.getInstance(App.getInstance()).setToken(store.issueToken(lena));
        Device device = launch();
        await(device, () -> answered.contains(ApiMethod.SET_PUSH_NOTIFICATION_TOKEN));

        String token = PreferenceHelper.getInstance(App.getInstance()).getPushNotificationToken();
        assertEquals(token, lena.pushToken);
        assertEquals(1, answered.stream().filter(ApiMethod.SET_PUSH_NOTIFICATION_TOKEN::equals).count());

        device.current().findViewById(R.id.ibMenu).performClick();
        device.current().findViewById(R.id.llProfile).performClick();
        ProfileActivity profile = await(device, ProfileActivity.class);
        await(device, () -> profile.findViewById(R.id.ibEditProfile) != null && profile.findViewById(R.id.ibEditProfile).hasOnClickListeners());
        profile.findViewById(R.id.ibEditProfile).performClick();
        await(device, EditProfileActivity.class).findViewById(R.id.btnLogout).performClick();
        Dialog[] alert = new Dialog[1];
        await(device, () -> (alert[0] = ShadowDialog.getLatestDialog()) != null && alert[0].findViewById(R.id.btnPositive) != null
                && alert[0].findViewById(R.id.flRoot).getAlpha() == 1f);
        alert[0].findViewById(R.id.btnPositive).performClick();

        await(device, () -> answered.contains(ApiMethod.LOGOUT));
        assertNull(lena.pushToken);
        assertEquals("", PreferenceHelper.getInstance(App.getInstance()).getPushNotificationToken());
        await(device, () -> App.getInstance().getMyUser() != null && !App.getInstance().isLoggedIn()
                && token.equals(store.user(App.getInstance().getMyUser().getId()).pushToken));
    }

    // region helpers

    private Device launch() throws Exception {
        Device device = Device.launch();
        await(device, MainActivity.class);
        return device;
    }

    private String radioJson(int id) {
        return store.radioJson(store.radios.get(id), null).toString();
    }

    /**
     * Delivers a push with this data, as the push service does, and returns the notification then
     * shown with this id, or null when none shows. The tap intents of the notifications shown
     * before stay, as they do on a device.
     */
    private static Notification push(int id, String... data) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Thread thread = FirebaseMessagingService.deliver(App.getInstance(), new RemoteMessage(map));
        await(null, () -> !thread.isAlive());
        Notification notification = shadowOf(manager).getNotification(id);
        if (notification != null) {
            assertEquals(map.get("title"), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(map.get("message"), notification.extras.getString(Notification.EXTRA_TEXT));
        }
        return notification;
    }

    /**
     * Taps the notification, as the system does it: it starts the intent held, which leads to this
     * screen.
     */
    private static void tap(Device device, Notification notification, Class<? extends Activity> screen) throws Exception {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        device.start(intent);
        await(device, screen);
    }

    private static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(App.getInstance()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private static <T extends Activity> T await(Device device, Class<T> type) throws Exception {
        await(device, () -> type.isInstance(device.current()));
        return type.cast(device.current());
    }

    /**
     * Runs the app until the condition holds. The activities the app started meanwhile are
     * started in the order it started them, as Android does (SplashActivity opens home and then
     * the screen a notification names).
     */
    private static void await(Device device, Callable<Boolean> condition) throws Exception {
        try {
            awaitInner(device, condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out on " + (device == null ? null : device.current() + " finishing=" + device.current().isFinishing() + " texts=" + device.texts()), e);
        }
    }

    private static void awaitInner(Device device, Callable<Boolean> condition) throws Exception {
        Host.waitFor(() -> {
            if (device != null) {
                List<Intent> started = new ArrayList<>();
                for (Intent intent; (intent = shadowOf(App.getInstance()).getNextStartedActivity()) != null; ) {
                    started.add(0, intent);
                }
                for (Intent intent : started) {
                    device.start(intent);
                }
                device.step();
                Device.runServices();
            }
            return condition.call();
        });
    }

    // endregion
}
