/*
 * Runs the radio screens end to end under Robolectric. Each test launches the app through Screens
 * and waits with run() for a condition on the activity on top, the player state or the Store. It
 * then checks the notification, the alarm and the audio results through Robolectric shadows. setUp
 * snapshots the Store's listening map, the failure count of each stream, one user's liked songs
 * and the song length, and sets the length to 3600. tearDown stops the player, drains the main
 * looper and writes those values back, so each test finds the Store as the previous one found it.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.service.MediaPlayerService;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.service.SleepAlarmReceiver;
import com.norvemex.chadio.service.WakeUpAlarmReceiver;
import com.norvemex.chadio.view.layout.DiskLayout;
import com.norvemex.chadio.view.layout.FavoriteRadiosLayout;
import com.norvemex.chadio.view.layout.RadioListItemLayout;
import com.norvemex.chadio.view.layout.RadioMiniPlayerLayout;
import com.norvemex.chadio.view.layout.SetSleepAlarmButtonLayout;
import com.norvemex.chadio.view.layout.SetWakeUpAlarmButtonLayout;
import com.norvemex.chadio.view.widget.RadioPlayPauseButton;
import com.norvemex.chadio.view.widget.RadioPlayer;
import com.norvemex.chadio.view.widget.SlowViewPager;
import com.norvemex.chadio.view.widget.VolumeSeekBar;
import com.google.gson.Gson;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubs.server.Store;

/**
 * The radio jobs as a listener does them: play a station from the home screen, see and open what
 * it plays, like the song, favourite the station, see its listeners, and set the sleep timer and
 * the wake-up alarm, against the stand-in servers and the station streams.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    /**
     * Holds the Device of the latest launch. screens.launch() must run before current(), root(),
     * texts() or run(), because device is null until then.
     */
    private final Screens screens = new Screens();
    /**
     * Every compound read or write of this shared store below is done while holding its monitor.
     */
    private final Store store = Host.servers().getStore();
    /**
     * Copies of Store state taken in setUp, one per kind of change a test can make, and written
     * back in tearDown.
     */
    private final Map<Integer, Store.Listening> listening = new HashMap<>();
    private final Map<Integer, Integer> failures = new HashMap<>();
    private final Set<Integer> ayseLikes = new HashSet<>();
    /**
     * Song length found before the test, so tearDown can put it back after the test has replaced
     * it with 3600.
     */
    private int songSeconds;

    @Before
    public void setUp() {
        synchronized (store) {
            listening.putAll(store.listening);
            store.streams.forEach((id, stream) -> failures.put(id, stream.failures));
            ayseLikes.addAll(store.findUser("ayse").songFollows);
            songSeconds = store.songSeconds;
            // Every test runs with this song length; tearDown puts the saved one back.
            store.songSeconds = 3600;
        }
    }

    @After
    public void tearDown() {
        // The player is stopped and the main looper drained before the store is restored, so that
        // work posted by the stop finishes before the listening map is rewritten.
        RadioPlayer.stop(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (store) {
            // Clearing before putAll drops entries added during the test, which putAll alone would
            // leave in place.
            store.listening.clear();
            store.listening.putAll(listening);
            store.streams.forEach((id, stream) -> stream.failures = failures.get(id));
            // retainAll removes only likes added during the test; it does not re-add likes the
            // test removed.
            store.findUser("ayse").songFollows.retainAll(ayseLikes);
            store.songSeconds = songSeconds;
        }
    }

    @Test
    public void playStationFromHome() throws Exception {
        RadioActivity radioActivity = openFromHome(1);

        // After station 1 starts, exactly one failure is expected on stream 101 and none on 102.
        assertEquals(1, store.streams.get(101).failures);
        assertEquals(0, store.streams.get(102).failures);
        MediaPlayerService service = Device.service(MediaPlayerService.class);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("com.norvemex.chadio.notificationchannel.radio", notification.getChannelId());
        // Both the tap intent and the dismiss intent of the notification must be immutable
        // PendingIntents.
        assertTrue(shadowOf(notification.contentIntent).isImmutable() && shadowOf(notification.deleteIntent).isImmutable());
        assertTrue(screens.texts().contains("Bosphorus FM"));
        // The first tab is the active one and shows its selected icon; the pages move with the
        // slowed scroller.
        ImageView firstTab = radioActivity.findViewById(R.id.ivFirstTab);
        assertEquals(0xFFFF8A00, ((GradientDrawable) firstTab.getDrawable()).getColor().getDefaultColor());
        // mScroller is a private field of the pager, read by reflection to see which scroller
        // drives page changes.
        assertTrue(ReflectionHelpers.getField(radioActivity.findViewById(R.id.viewPager), "mScroller") instanceof SlowViewPager.ScrollerCustomDuration);
        // A tap a quarter of the way along the volume sticks sets a quarter of the volume.
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is first set to the maximum, so a tap at a quarter has to lower it and the change
        // shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        View sticks = view(VolumeSeekBar.class).findViewById(R.id.llStickList);
        int x = sticks.getWidth() / 4;
        sticks.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        sticks.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        // The percentage is an integer division before the cast. With a width of 400, x is 100 and
        // the percentage is 100*100/400 = 25. With a maximum of 15, 25f*15/100 = 3.75, which
        // rounds to 4.
        assertEquals(Math.round((float) (x * 100 / sticks.getWidth()) * max / 100), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // With the listening record cleared and the clock moved on five minutes, station 1 must
        // appear again without a tap, so the app reports its listening again on its own.
        synchronized (store) {
            store.listening.clear();
        }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        run(() -> listensTo(1));
        // Reference equality shows the same activity is still on top, not a fresh one.
        assertTrue(radioActivity == screens.current());
    }

    @Test
    public void pauseAndPlayFromScreenMiniPlayerAndNotification() throws Exception {
        openFromHome(1);
        MediaPlayerService service = Device.service(MediaPlayerService.class);

        RadioPlayPauseButton button = view(DiskLayout.class, RadioPlayPauseButton.class);
        // The button's private playerState must read PLAYING first; otherwise the click could
        // start playback instead of pausing it.
        run(() -> ReflectionHelpers.getField(button, "playerState") == PlayerState.PLAYING);
        button.performClick();
        run(() -> RadioPlayer.getPlayerState() == PlayerState.PAUSED && !listensTo(1));
        // While paused, the notification's first action offers Play.
        assertEquals("Play", lastNotification(service).actions[0].title.toString());
        screens.current().onBackPressed();
        // Leaving the radio screen shows the mini player on the home screen with the same station.
        run(() -> screens.current() instanceof MainActivity && view(RadioMiniPlayerLayout.class).isVisible());
        assertTrue(screens.texts().contains("Bosphorus FM"));
        RadioPlayPauseButton mini = view(RadioMiniPlayerLayout.class, RadioPlayPauseButton.class);
        // The mini player's own button must have picked up the paused state before the click, so
        // the click resumes playback.
        run(() -> ReflectionHelpers.getField(mini, "playerState") == PlayerState.PAUSED);
        mini.performClick();
        run(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING && listensTo(1));

        // Each press goes through the media session, so two presses check both directions of the
        // toggle.
        pressNotificationButton(service);
        run(() -> RadioPlayer.getPlayerState() == PlayerState.PAUSED && !listensTo(1));
        pressNotificationButton(service);
        run(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING && listensTo(1));

        view(RadioMiniPlayerLayout.class).findViewById(R.id.llRoot).performClick();
        run(() -> screens.current() instanceof RadioActivity && screens.texts().contains("Bosphorus FM"));
        screens.current().onBackPressed();
        // With the radio screen left, the notification's content intent brings it back on top.
        lastNotification(service).contentIntent.send();
        run(() -> screens.current() instanceof RadioActivity);
        // Dismissing the notification stops playback, ends the service and removes the listening
        // record.
        lastNotification(service).deleteIntent.send();
        run(() -> RadioPlayer.getPlayerState() == PlayerState.STOPPED && Device.service(MediaPlayerService.class) == null
                && !listensTo(1));
    }

    @Test
    public void stationWithoutStreamsPausesAndResumesWithNothingToPlay() throws Exception {
        // A station with no streams, added under the lock and removed in the finally block so
        // other tests never see it.
        Store.Radio silent = new Store.Radio();
        silent.id = 9100;
        silent.countryId = 1;
        silent.name = "Silent FM";
        synchronized (store) {
            store.radios.put(silent.id, silent);
        }
        try {
            screens.launch();
            run(() -> screens.current() instanceof MainActivity);
            // The station JSON from the store is turned into the app's Radio with Gson and started
            // directly, without the home list.
            RadioActivity.start(screens.current(), new Gson().fromJson(store.radioJson(silent, null), Radio.class));
            run(() -> screens.current() instanceof RadioActivity && Device.service(MediaPlayerService.class) != null);
            RadioPlayPauseButton button = view(DiskLayout.class, RadioPlayPauseButton.class);
            run(() -> ReflectionHelpers.getField(button, "playerState") == PlayerState.PLAYING);
            button.performClick();
            run(() -> ReflectionHelpers.getField(button, "playerState") == PlayerState.PAUSED);
            button.performClick();
            // One second of wall time lets pending player work run. After pause and play, a
            // station with nothing to play still reports PLAYING.
            long settled = System.currentTimeMillis() + 1000;
            run(() -> System.currentTimeMillis() > settled);
            assertEquals(PlayerState.PLAYING, RadioPlayer.getPlayerState());
        } finally {
            synchronized (store) {
                store.radios.remove(silent.id);
            }
        }
    }

    @Test
    public void everyStreamFailingPausesUntilPlayedAgain() throws Exception {
        // Stream 201 is set to fail, so opening station 2 cannot reach a playing stream.
        store.streams.get(201).fail = true;
        try {
            // openStation is used instead of openFromHome, because with every stream failing the
            // song would never be known and openFromHome would time out.
            openStation(2);
            RadioPlayPauseButton button = view(DiskLayout.class, RadioPlayPauseButton.class);
            // One failed attempt is enough to leave the button in PAUSED.
            run(() -> store.streams.get(201).failures == 1 && ReflectionHelpers.getField(button, "playerState") == PlayerState.PAUSED);
            // With the stream working again, a tap plays it and the song becomes known.
            store.streams.get(201).fail = false;
            button.performClick();
            run(() -> RadioPlayerService.getDiscog() != null && RadioPlayer.getPlayerState() == PlayerState.PLAYING);
        } finally {
            // Also reset here, so a failed assertion does not leave stream 201 failing for later
            // tests.
            store.streams.get(201).fail = false;
        }
    }

    @Test
    public void nowPlayingShowsTheSongAndOpensSongAndArtist() throws Exception {
        openFromHome(1);
        // The song is computed from the Store for the current clock, which is the same song the
        // radio screen shows.
        Store.Song song = store.nowPlaying(store.radios.get(1), System.currentTimeMillis());
        String artist = store.artists.get(song.artistId).name;

        run(() -> screens.texts().contains(song.name) && screens.texts().contains(artist)
                && screens.texts().contains(song.lyric));
        // The song row opens the song's detail, and the artist row opens the artist's detail.
        screens.find(R.id.llSongName, View.class).performClick();
        run(() -> screens.current() instanceof SongDetailActivity && screens.texts().contains(song.name));
        screens.current().onBackPressed();
        run(() -> screens.current() instanceof RadioActivity);
        screens.find(R.id.llArtistName, View.class).performClick();
        run(() -> screens.current() instanceof ArtistDetailActivity && screens.texts().contains(artist));
    }

    @Test
    public void likeSongWhereItPlaysAndOnItsScreenAfterLogin() throws Exception {
        // Station 2 plays none of the songs that ayse likes.
        openFromHome(2);
        Store.Song song = store.nowPlaying(store.radios.get(2), System.currentTimeMillis());
        // The app's own user, a guest, as the store holds it; likes on the radio screen are
        // recorded for this guest.
        Store.User guest = store.user(App.getInstance().getMyUser().getId());
        run(() -> screens.find(R.id.ibLike, View.class).isShown());

        // Two taps on the radio screen add the like and then remove it again on the server.
        screens.find(R.id.ibLike, View.class).performClick();
        run(() -> guest.songFollows.contains(song.id));
        screens.find(R.id.ibLike, View.class).performClick();
        run(() -> !guest.songFollows.contains(song.id));
        screens.find(R.id.llSongName, View.class).performClick();
        run(() -> screens.current() instanceof SongDetailActivity && screens.find(R.id.ibLike, View.class).isShown());
        // On the song's own screen a guest is sent to login instead of liking.
        screens.find(R.id.ibLike, View.class).performClick();
        run(() -> screens.current() instanceof LoginActivity);
        ((TextView) screens.find(R.id.etEmailOrUsername, ViewGroup.class).findViewById(R.id.editText)).setText("ayse");
        ((TextView) screens.find(R.id.etPassword, ViewGroup.class).findViewById(R.id.editText)).setText("secret1");
        // After login the app returns to the song screen, and the next tap records the like for
        // the logged-in user.
        screens.find(R.id.btnLogin, View.class).performClick();
        run(() -> screens.current() instanceof SongDetailActivity);
        screens.find(R.id.ibLike, View.class).performClick();
        run(() -> store.findUser("ayse").songFollows.contains(song.id));
    }

    @Test
    public void favouriteStationShowsOnHome() throws Exception {
        openFromHome(1);
        Store.User guest = store.user(App.getInstance().getMyUser().getId());
        run(() -> screens.find(R.id.ibFavorite, View.class).isShown());

        screens.find(R.id.ibFavorite, View.class).performClick();
        run(() -> guest.favorites.contains(1));
        // Adding and removing a favourite each show a toast with the checked text.
        assertEquals("Added to your favorite radios.", ShadowToast.getTextOfLatestToast());
        screens.current().onBackPressed();
        run(() -> screens.current() instanceof MainActivity);
        // Moving the clock on a minute lets timed work run before the favourites strip on the home
        // screen is checked.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        run(() -> view(FavoriteRadiosLayout.class).isShown() && Device.find(view(FavoriteRadiosLayout.class), RadioListItemLayout.class,
                row -> row.getRadio().getId() == 1) != null);
        // The station's row in the favourites strip opens the station again.
        Device.find(view(FavoriteRadiosLayout.class), RadioListItemLayout.class, row -> row.getRadio().getId() == 1).performClick();
        run(() -> screens.current() instanceof RadioActivity && screens.find(R.id.ibFavorite, View.class).isShown());
        screens.find(R.id.ibFavorite, View.class).performClick();
        run(() -> !guest.favorites.contains(1));
        assertEquals("Removed from your favorite radios.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenerCountFollowsAndOpensTheListeners() throws Exception {
        openFromHome(1);
        TextView count = screens.find(R.id.tvListenerCount, TextView.class);
        // The listener count is checked after the clock moves on; this device's own listening
        // makes it 1.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        run(() -> count.isShown() && count.getText().toString().equals("1"));

        // Another user now listens to station 1, and after another 30 seconds the count reads 2.
        store.listen(store.findUser("lena"), 1, 0, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        run(() -> count.getText().toString().equals("2"));
        // The count button opens the list of listeners, where that user is listed.
        screens.find(R.id.flListenerCountButton, View.class).performClick();
        run(() -> screens.current() instanceof UserListActivity && screens.texts().contains("lena"));
    }

    @Test
    public void sleepTimerCanBeCancelledAndStopsThePlayersWhenItFires() throws Exception {
        openFromHome(1);
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);

        view(SetSleepAlarmButtonLayout.class).performClick();
        run(() -> screens.current() instanceof SetSleepAlarmActivity);
        // Wheel position 1 gives 15 minutes; without a change the wheel gives the 30 minutes seen
        // below.
        view(WheelView.class).setSelection(1);
        screens.find(R.id.fabDone, View.class).performClick();
        run(() -> screens.current() instanceof RadioActivity && screens.texts().contains("15 min"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The scheduled alarm targets the sleep receiver.
        assertEquals(SleepAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger must be 900 seconds ahead within 30, so any value from 870 to 930 seconds
        // passes.
        assertEquals(15 * 60, Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0), 30);
        cancelAlarm(SetSleepAlarmButtonLayout.class, "15 min");
        assertNull(PreferenceHelper.getInstance(App.getInstance()).getSleepAlarm());

        view(SetSleepAlarmButtonLayout.class).performClick();
        run(() -> screens.current() instanceof SetSleepAlarmActivity);
        screens.find(R.id.fabDone, View.class).performClick();
        run(() -> screens.current() instanceof RadioActivity && screens.texts().contains("30 min"));
        // Firing the alarm stops playback, ends the listening record and clears the saved sleep
        // alarm.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        run(() -> RadioPlayer.getPlayerState() == PlayerState.STOPPED && !listensTo(1));
        assertNull(PreferenceHelper.getInstance(App.getInstance()).getSleepAlarm());
    }

    @Test
    public void wakeUpAlarmCanBeCancelledAndPlaysTheStation() throws Exception {
        openFromHome(1);
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Playback is stopped first, so the wake-up alarm is shown to start it from nothing.
        lastNotification(Device.service(MediaPlayerService.class)).deleteIntent.send();
        run(() -> RadioPlayer.getPlayerState() == PlayerState.STOPPED && Device.service(MediaPlayerService.class) == null);

        view(SetWakeUpAlarmButtonLayout.class).performClick();
        run(() -> screens.current() instanceof SetWakeUpAlarmActivity);
        ((WheelView<?>) screens.find(R.id.flHourWheelContainer, ViewGroup.class).getChildAt(0)).setSelection(7);
        ((WheelView<?>) screens.find(R.id.flMinuteWheelContainer, ViewGroup.class).getChildAt(0)).setSelection(30);
        screens.find(R.id.fabDone, View.class).performClick();
        // Hour position 7 and minute position 30 read as 07:30; left untouched, the wheels give
        // 09:00 below.
        run(() -> screens.current() instanceof RadioActivity && screens.texts().contains("07:30"));
        assertEquals(WakeUpAlarmReceiver.class.getName(),
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        cancelAlarm(SetWakeUpAlarmButtonLayout.class, "07:30");
        assertNull(PreferenceHelper.getInstance(App.getInstance()).getWakeUpAlarm());

        view(SetWakeUpAlarmButtonLayout.class).performClick();
        run(() -> screens.current() instanceof SetWakeUpAlarmActivity);
        screens.find(R.id.fabDone, View.class).performClick();
        run(() -> screens.current() instanceof RadioActivity && screens.texts().contains("09:00"));
        // Firing the wake-up alarm starts the service, plays station 1 and clears the saved alarm.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        run(() -> RadioPlayer.getPlayerState() == PlayerState.PLAYING && listensTo(1) && Device.service(MediaPlayerService.class) != null);
        assertNull(PreferenceHelper.getInstance(App.getInstance()).getWakeUpAlarm());
    }

    // region Helpers

    /**
     * Launches the app, taps the station's row on the home screen, and waits until the station
     * plays a stream and its song is known.
     */
    private RadioActivity openFromHome(int radioId) throws Exception {
        openStation(radioId);
        // The song being known and the server recording this user on the station together mean the
        // station really plays.
        run(() -> RadioPlayerService.getDiscog() != null && listensTo(radioId));
        return (RadioActivity) screens.current();
    }

    /**
     * Launches the app and taps the row of the given station on the home screen; it does not wait
     * for playback.
     */
    private void openStation(int radioId) throws Exception {
        screens.launch();
        // Rows whose radio is not yet set are skipped instead of failing on null.
        Predicate<RadioListItemLayout> station = row -> row.getRadio() != null && row.getRadio().getId() == radioId;
        run(() -> screens.current() instanceof MainActivity && Device.find(screens.root(), RadioListItemLayout.class, station) != null);
        Device.find(screens.root(), RadioListItemLayout.class, station).performClick();
        // The wait ends once the radio screen is on top and the media service exists.
        run(() -> screens.current() instanceof RadioActivity && Device.service(MediaPlayerService.class) != null);
    }

    /**
     * Delegates the waiting to the Device from the latest launch.
     */
    private void run(Callable<Boolean> condition) throws Exception {
        screens.device.run(condition);
    }

    /**
     * Taps the alarm button that shows this text, confirms the cancel dialog once it has faded in,
     * and waits until no alarm is scheduled and the button no longer shows the text.
     */
    private void cancelAlarm(Class<? extends View> button, String text) throws Exception {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        view(button).performClick();
        // dialogButton returns null until the dialog has fully faded in, so this waits for that
        // point.
        run(() -> screens.dialogButton(R.id.btnPositive) != null);
        screens.dialogButton(R.id.btnPositive).performClick();
        // Both conditions are needed: the alarm must be unscheduled, and the button must no longer
        // show the time.
        run(() -> shadowOf(alarms).getScheduledAlarms().isEmpty() && !screens.texts().contains(text));
    }

    /**
     * The listening map is keyed by user id; this is true only if this app's user has an entry for
     * exactly this station.
     */
    private boolean listensTo(int radioId) {
        synchronized (store) {
            Store.Listening listening = store.listening.get(App.getInstance().getMyUser().getId());
            return listening != null && listening.radioId == radioId;
        }
    }

    /**
     * The radio notification: the foreground one while the service is in the foreground, else
     * the one it posted.
     */
    private Notification lastNotification(MediaPlayerService service) {
        // Notification id 1 is read from the notification manager when the service has left the
        // foreground.
        return shadowOf(service).isForegroundStopped()
                ? shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(1)
                : shadowOf(service).getLastForegroundNotification();
    }

    /**
     * Presses the radio notification's one button. It is a media button for MediaButtonReceiver,
     * which hands it, through a connection to the service's media browser, to the service's media
     * session; the system's part of that hand-over is done here.
     */
    private void pressNotificationButton(MediaPlayerService service) throws Exception {
        // The intent stored inside the action's PendingIntent is read without sending it.
        Intent button = shadowOf(lastNotification(service).actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, button.getAction());
        // The service's private mediaSession field is read by reflection and unwrapped to the
        // platform MediaSession.
        Field field = MediaPlayerService.class.getDeclaredField("mediaSession");
        field.setAccessible(true);
        MediaSession session = (MediaSession) ((MediaSessionCompat) field.get(service)).getMediaSession();
        // dispatchMediaButton is a hidden method of the platform session. It is given a caller
        // that names the system UI package with this process's pid and uid.
        Method dispatch = MediaSession.class.getDeclaredMethod("dispatchMediaButton", MediaSessionManager.RemoteUserInfo.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(session, new MediaSessionManager.RemoteUserInfo("com.android.systemui", Process.myPid(), Process.myUid()), button);
    }

    /**
     * The first view of this type on the screen, or the first of the inner type inside it.
     */
    private <T extends View> T view(Class<T> type) {
        // The predicate accepts any view, so the first one of the type that Device.find reaches is
        // returned.
        return Device.find(screens.root(), type, v -> true);
    }

    private <T extends View> T view(Class<? extends View> outer, Class<T> type) {
        // Looks only inside the first view of the outer type.
        return Device.find(view(outer), type, v -> true);
    }


    /**
     * The app's screens as {@link Device} runs them, with look-ups on the screen on top.
     */
    private static final class Screens {

        /**
         * Replaced on each launch; null until the first one.
         */
        private Device device;

        void launch() {
            device = Device.launch();
        }

        Activity current() {
            return device.current();
        }

        View root() {
            // The decor view is the root, so look-ups cover the whole window of the activity on
            // top.
            return current().getWindow().getDecorView();
        }

        <T extends View> T find(int id, Class<T> type) {
            // A view of another type throws ClassCastException; a missing id returns null.
            return type.cast(current().findViewById(id));
        }

        /**
         * A button of the dialog shown over the screen once it has faded in (a click before would
         * be undone by the show animation), or null.
         */
        View dialogButton(int id) {
            // Only DialogFragments that currently hold a dialog are checked, in fragment manager
            // order.
            for (Fragment fragment : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                // The root must be at alpha exactly 1, so a dialog still fading in is passed over.
                if (dialog != null && dialog.findViewById(R.id.flRoot).getAlpha() == 1f) {
                    return dialog.findViewById(id);
                }
            }
            return null;
        }

        String texts() {
            return device.texts();
        }
    }

    // endregion
}
