/*
 * Drives the app in Robolectric the way a listener would and checks both the screens and the stub
 * server's `Store` after each step. `launch` creates the `Device` and looks up `me`, and `show`,
 * `run`, `row` and `progress` depend on both, so every test calls it first. `setUp` registers each
 * episode's audio length with the shadow media player and snapshots the store's listening and
 * progress maps. `tearDown` writes those snapshots back, so a test's marks and positions do not
 * leak into the next test. Players created by the app are collected in creation order, and
 * assertions read the newest one.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Interpolator;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlaybackSpeed;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.service.MediaPlayerService;
import com.norvemex.chadio.view.layout.EpisodeListItemLayout;
import com.norvemex.chadio.view.layout.EpisodeLoadMoreButtonLayout;
import com.norvemex.chadio.view.layout.PodcastInfoLayout;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;
import com.norvemex.chadio.view.layout.PodcastMiniPlayerLayout;
import com.norvemex.chadio.view.layout.PodcastPlayerControllerLayout;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubs.server.Store;

/**
 * Podcast jobs as a listener does them: open a podcast, play an episode, change the speed, mark
 * an episode listened. Podcast 1 has 13 episodes; episode 13 (the newest) lasts 90 s, episode 12
 * lasts 120 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PodcastJobsTest.DeviceMediaPlayer.class, PodcastJobsTest.DeviceInterpolator.class})
public class PodcastJobsTest {

    // The store outlives a single test, which is why its listening and progress maps are saved in
    // `setUp` and put back in `tearDown`.
    private final Store store = Host.servers().getStore();
    // Filled by the create listener set in `setUp`, in creation order; `player()` reads the last
    // entry.
    private final List<MediaPlayer> players = new ArrayList<>();
    private final Map<Integer, Store.Listening> listening = new HashMap<>();
    private final Map<String, Store.Progress> progress = new HashMap<>();
    private Device device;
    // The store's record for the app's own user, set in `launch`; `progress()` builds its key from
    // `me.id`.
    private Store.User me;

    /**
     * The device's media player: Robolectric's, which also keeps the playback speed it is given
     * and, as Android's player does, reports a seek's target while the seek is in progress.
     */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {

        /**
         * Starts as a fresh `PlaybackParams`, so the speed reads as the default until the app sets
         * one.
         */
        private PlaybackParams params = new PlaybackParams();

        @Override
        @Implementation
        protected int getCurrentPosition() {
            // While a seek is pending its target is returned, so a forward jump from 40000 ms
            // reads as 70000 ms at once rather than the old position; with no seek pending
            // (negative value) Robolectric's own position is used.
            return getPendingSeek() >= 0 ? getPendingSeek() : super.getCurrentPosition();
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // The object is kept as given, so `getSpeed()` returns exactly what the app set, for
            // example 1.5f after choosing `S_1_5`.
            this.params = params;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }
    }

    /**
     * Android's key-frame interpolator, which Robolectric's legacy graphics leave out: with it a
     * scroll bar's fade ends as on a device, instead of redrawing the screen for ever once time
     * passes.
     */
    @Implements(Interpolator.class)
    public static class DeviceInterpolator {

        /**
         * Sorted by key-frame index, not by time; `timeToValues` walks frames in index order, so
         * it needs times that grow with the index.
         */
        private final SortedMap<Integer, Integer> times = new TreeMap<>();
        private final Map<Integer, float[]> values = new HashMap<>();

        @Implementation
        protected void setKeyFrame(int index, int msec, float[] values, float[] blend) {
            times.put(index, msec);
            // Cloned so that later writes by the caller to its array do not change the stored
            // frame.
            this.values.put(index, values.clone());
        }

        @Implementation
        protected Interpolator.Result timeToValues(int msec, float[] out) {
            Integer before = null;
            for (int index : times.keySet()) {
                // The first frame whose time lies after `msec` ends the search; `before` holds the
                // frame just behind it.
                if (msec < times.get(index)) {
                    // `msec` falls before the first frame, so that frame's values are copied and
                    // the start is frozen.
                    if (before == null) {
                        System.arraycopy(values.get(index), 0, out, 0, out.length);
                        return Interpolator.Result.FREEZE_START;
                    }
                    // Linear blend between the two frames: frames at 0 ms with 1.0 and at 200 ms
                    // with 0.0, queried at 50 ms, give a part of 0.25 and an output of 0.75.
                    float part = (float) (msec - times.get(before)) / (times.get(index) - times.get(before));
                    for (int i = 0; i < out.length; i++) {
                        out[i] = values.get(before)[i] + part * (values.get(index)[i] - values.get(before)[i]);
                    }
                    return Interpolator.Result.NORMAL;
                }
                before = index;
            }
            // `msec` is at or past the last frame, so its values are held; with no frames at all,
            // `out` is left untouched and `FREEZE_END` is still returned.
            if (before != null) {
                System.arraycopy(values.get(before), 0, out, 0, out.length);
            }
            return Interpolator.Result.FREEZE_END;
        }
    }

    // Episode lengths are in seconds and the shadow wants milliseconds, so episode 13's 90 s
    // becomes 90000 ms, which is the end position asserted after marking it listened. The
    // snapshots are taken under the same lock on `store` that `progress()` and `tearDown` use.
    @Before
    public void setUp() {
        // The media player learns each episode's length from its audio.
        for (Store.Episode episode : store.episodes.values()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(episode.audio)),
                    new ShadowMediaPlayer.MediaInfo(episode.duration * 1000, 0));
        }
        // Every `MediaPlayer` the app creates is recorded, so tests can reach the real player
        // behind the UI.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        synchronized (store) {
            listening.putAll(store.listening);
            progress.putAll(store.progress);
        }
    }

    @After
    public void tearDown() {
        // Clears the shadow's registered media info and create listener, so the next `setUp`
        // starts from nothing.
        ShadowMediaPlayer.resetStaticState();
        synchronized (store) {
            // Clearing before `putAll` also drops entries a test added, not just the ones it
            // changed.
            store.listening.clear();
            store.listening.putAll(listening);
            store.progress.clear();
            store.progress.putAll(progress);
        }
    }

    @Test
    public void openAPodcastFromItsRowThenMarkAnEpisodeListenedAndNotOnItsDetail() throws Exception {
        PodcastActivity activity = openPodcast(launch());

        PodcastInfoLayout info = find(activity, PodcastInfoLayout.class, view -> true);
        run(() -> text(info).contains("Turkey - English"));
        assertTrue(text(info).contains("A short daily show about music"));
        assertTrue(text(info).contains("Music"));
        assertEquals(View.GONE, info.findViewById(R.id.ibYoutube).getVisibility());
        info.findViewById(R.id.ibWebsite).performClick();
        assertEquals("https://example.com/morning", nextStarted(Intent.ACTION_VIEW));
        info.findViewById(R.id.ibTwitter).performClick();
        assertEquals("https://twitter.com/morningfreq", nextStarted(Intent.ACTION_VIEW));
        info.findViewById(R.id.ibEmail).performClick();
        assertEquals("mailto:morning@example.com", nextStarted(Intent.ACTION_SENDTO));

        RecyclerView list = find(activity, RecyclerView.class, view -> Device.find(view, EpisodeListItemLayout.class, row -> true) != null);
        // Ten episode rows plus the load-more button; after loading more, all 13 rows plus the
        // button.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Scrolling to the last position makes the list bind the load-more button so it can be
        // found and clicked.
        list.scrollToPosition(10);
        run(() -> Device.find(list, EpisodeLoadMoreButtonLayout.class, view -> true) != null);
        Device.find(list, EpisodeLoadMoreButtonLayout.class, view -> true).findViewById(R.id.btnLoadMore).performClick();
        run(() -> list.getAdapter().getItemCount() == 13 + 1);
        list.scrollToPosition(12);
        run(() -> row("Episode 1: Why radio still matters") != null);
        list.scrollToPosition(0);

        // Episode 12 lasts 120 s, so marking it listened stores its full length and unmarking
        // stores 0.
        markEpisode12(R.id.btnMarkAsListened, 120);
        run(() -> row("Episode 12").findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE);
        markEpisode12(R.id.btnMarkAsUnlistened, 0);
        run(() -> row("Episode 12").findViewById(R.id.ivCheck).getVisibility() == View.GONE);
    }

    @Test
    public void playAnEpisodeFromTheScreenReportsItsListeningKeepsItsPositionAndShowsItsEnd() throws Exception {
        Activity main = launch();
        // Seeded before the podcast opens, so playback starts from the saved 30 s, as the next
        // assertion checks.
        store.setProgress(me, 113, 30);
        PodcastActivity activity = openPodcast(main);

        play(row("Episode 13"));
        assertEquals(30, player().getCurrentPosition() / 1000);
        run(() -> store.listeners(0, 1).contains(me));
        PodcastPlayerControllerLayout controller = find(activity, PodcastPlayerControllerLayout.class, view -> true);
        run(() -> text(controller).contains("Now listening") && showsPlaying(controller));

        controller.findViewById(R.id.playPauseButton).performClick();
        run(() -> !store.listeners(0, 1).contains(me) && !player().isPlaying() && !showsPlaying(controller));
        int paused = player().getCurrentPosition() / 1000;
        controller.findViewById(R.id.ibForward).performClick();
        // Forward adds 30 s and backward then takes 10 s off: paused at 31 s, the server sees 61 s
        // and then 51 s.
        run(() -> progress(113) == paused + 30);
        controller.findViewById(R.id.ibBackward).performClick();
        run(() -> progress(113) == paused + 20);
        SeekBar seekBar = controller.findViewById(R.id.seekBar);
        seekBar.setProgress(10);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Only releasing the seek bar commits the position; that is why `onStopTrackingTouch` is
        // called after `setProgress`.
        run(() -> progress(113) == 10 && text(controller).contains("00:10"));

        controller.findViewById(R.id.playPauseButton).performClick();
        run(() -> store.listeners(0, 1).contains(me) && player().isPlaying());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        // Resumed at 10 s, 60 s of clock should reach about 70 s; the upper bound of 75 allows for
        // reporting lag but no jump.
        run(() -> progress(113) >= 70);
        assertTrue(progress(113) < 75);

        // Moves to 89.2 s, 0.8 s before episode 13's 90 s end, where the row's check is expected
        // to show already; the next second then passes the end.
        ShadowSystemClock.advanceBy(Duration.ofMillis(89200 - player().getCurrentPosition()));
        run(() -> row("Episode 13").findViewById(R.id.ivCheck).getVisibility() == View.VISIBLE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        run(() -> PodcastPlayer.getPlayerState() == PlayerState.PAUSED && !store.listeners(0, 1).contains(me) && !showsPlaying(controller));
        assertEquals(View.VISIBLE, controller.findViewById(R.id.ivCheck).getVisibility());
        controller.findViewById(R.id.playPauseButton).performClick();
        run(() -> player().isPlaying() && PodcastPlayer.getPlayerState() == PlayerState.PLAYING);
        // After reaching the end, pressing play restarts the episode from 0.
        assertEquals(0, player().getCurrentPosition() / 1000);
    }

    @Test
    public void theMiniPlayerAndTheNotificationControlTheEpisodeAndOpenItsPodcast() throws Exception {
        openPodcast(launch());
        play(row("Episode 13"));
        Notification notification = shadowOf(Device.service(MediaPlayerService.class)).getLastForegroundNotification();
        assertEquals("Episode 13: What comes next", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Morning Frequency", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertTrue(shadowOf(notification.deleteIntent).isImmutable());

        // Action 1 toggles play and pause, action 2 goes forward 30 s and action 0 goes back 10 s,
        // so position + 30 − 10 = position + 20.
        tap(notification.actions[1]);
        run(() -> PodcastPlayer.getPlayerState() == PlayerState.PAUSED && !player().isPlaying());
        // The paused state is read from the notification posted under id 1, not from the
        // foreground notification captured before.
        Notification paused = shadowOf(Device.service(MediaPlayerService.class).getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Play", paused.actions[1].title.toString());
        int position = player().getCurrentPosition() / 1000;
        tap(paused.actions[2]);
        run(() -> player().getCurrentPosition() / 1000 == position + 30);
        tap(paused.actions[0]);
        run(() -> player().getCurrentPosition() / 1000 == position + 20);

        // Back from the podcast screen returns to the main screen, where the mini player should
        // appear.
        device.current().onBackPressed();
        MainActivity main = show(MainActivity.class);
        PodcastMiniPlayerLayout miniPlayer = find(main, PodcastMiniPlayerLayout.class, view -> true);
        run(() -> miniPlayer.isVisible() && text(miniPlayer).contains("The Morning Frequency")
                && text(miniPlayer).contains("Episode 13: What comes next"));
        miniPlayer.findViewById(R.id.playPauseButton).performClick();
        run(() -> player().isPlaying() && showsPlaying(miniPlayer));
        miniPlayer.findViewById(R.id.playPauseButton).performClick();
        run(() -> !player().isPlaying());

        miniPlayer.findViewById(R.id.llRoot).performClick();
        PodcastActivity fromMiniPlayer = show(PodcastActivity.class);
        assertEquals(1, fromMiniPlayer.getPodcast().getId());
        run(() -> text(find(fromMiniPlayer, PodcastPlayerControllerLayout.class, view -> true)).contains("Now listening"));
        // The content intent was captured while the first podcast screen was open; sending it
        // still opens a podcast screen for podcast 1, distinct from the one on top.
        notification.contentIntent.send();
        run(() -> device.current() != fromMiniPlayer);
        assertEquals(1, ((PodcastActivity) device.current()).getPodcast().getId());
    }

    @Test
    public void theChosenSpeedIsAppliedToThePlayingEpisodeWhichMarkingPausesAtItsEndOrRewinds() throws Exception {
        PodcastActivity activity = openPodcast(launch());
        chooseSpeed(activity, PlaybackSpeed.S_1_5);
        // The choice is persisted before any episode plays, and it is applied when playback
        // starts.
        assertEquals(PlaybackSpeed.S_1_5, PreferenceHelper.getInstance(App.getInstance()).getPlaybackSpeed());
        play(row("Episode 13"));
        assertEquals(1.5f, player().getPlaybackParams().getSpeed(), 0);
        chooseSpeed(activity, PlaybackSpeed.S_2_0);
        run(() -> player().getPlaybackParams().getSpeed() == 2.0f);

        find(activity, PodcastPlayerControllerLayout.class, view -> true).findViewById(R.id.flSelectedEpisodeTitle).performClick();
        EpisodeDetailActivity detail = show(EpisodeDetailActivity.class);
        detail.findViewById(R.id.btnMarkAsListened).performClick();
        // Marking the playing episode listened pauses it and moves it to its end, 90000 ms for
        // episode 13; unmarking then rewinds it to 0.
        run(() -> PodcastPlayer.getPlayerState() == PlayerState.PAUSED && !player().isPlaying()
                && player().getCurrentPosition() == 90000);
        detail.findViewById(R.id.btnMarkAsUnlistened).performClick();
        run(() -> player().getCurrentPosition() == 0);
    }

    // Waits until the activity on top is of the requested type, then returns it cast.
    private <T extends Activity> T show(Class<T> type) throws Exception {
        run(() -> type.isInstance(device.current()));
        return type.cast(device.current());
    }

    private Activity launch() throws Exception {
        device = Device.launch();
        MainActivity main = show(MainActivity.class);
        // Looked up only after the main screen shows, using the app's own user id.
        me = store.user(App.getInstance().getMyUser().getId());
        return main;
    }

    private PodcastActivity openPodcast(Activity main) throws Exception {
        // One-element array, because a local that the lambda assigns must be effectively final;
        // the lambda stores the row it found, and `run` retries until it is non-null.
        View[] row = new View[1];
        run(() -> (row[0] = find(main, PodcastListItemLayout.class, view -> text(view).contains("The Morning Frequency"))) != null);
        row[0].performClick();
        PodcastActivity activity = show(PodcastActivity.class);
        run(() -> row("Episode 13") != null);
        return activity;
    }

    private void play(EpisodeListItemLayout row) throws Exception {
        Device.find(row, PodcastPlayPauseButton.class, view -> true).performClick();
        // `!players.isEmpty()` is checked before `player()`, which would throw on an empty list.
        run(() -> PodcastPlayer.getPlayerState() == PlayerState.PLAYING && !players.isEmpty() && player().isPlaying());
    }

    private void chooseSpeed(PodcastActivity activity, PlaybackSpeed speed) throws Exception {
        find(activity, PodcastPlayerControllerLayout.class, view -> true).findViewById(R.id.flPlaybackSpeedButton).performClick();
        PlaybackSpeedActivity speedActivity = show(PlaybackSpeedActivity.class);
        // The wheel position and id are the enum ordinal, so the wheel's items must be in
        // `PlaybackSpeed` order.
        find(speedActivity, WheelView.class, view -> true).performItemClick(null, speed.ordinal(), speed.ordinal());
        speedActivity.findViewById(R.id.fabDone).performClick();
        show(PodcastActivity.class);
    }

    /**
     * Opens episode 12's detail from its row, clicks the button, waits for the server to hold the
     * listened seconds and closes the detail.
     */
    private void markEpisode12(int button, int listened) throws Exception {
        run(() -> row("Episode 12") != null);
        row("Episode 12").findViewById(R.id.llRoot).performClick();
        EpisodeDetailActivity detail = show(EpisodeDetailActivity.class);
        assertTrue(device.texts().contains("Episode 12: Chat rooms on air"));
        detail.findViewById(button).performClick();
        run(() -> progress(112) == listened);
        detail.findViewById(R.id.ibClose).performClick();
        show(PodcastActivity.class);
    }

    /**
     * What Android does with a tap on a media action of the notification: the media button that
     * the action's intent carries for MediaButtonReceiver reaches the service's media session.
     */
    private void tap(Notification.Action action) throws Exception {
        // The `PendingIntent`'s wrapped intent, which must be a media-button intent.
        Intent button = shadowOf(action.actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, button.getAction());
        // The session is read from the service by reflection, and its framework session's
        // `dispatchMediaButton` is called as though the press came from the system UI process.
        MediaSessionCompat session = ReflectionHelpers.getField(Device.service(MediaPlayerService.class), "mediaSession");
        ReflectionHelpers.callInstanceMethod(session.getMediaSession(), "dispatchMediaButton",
                from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("com.android.systemui",
                        Process.myPid(), Process.myUid())), from(Intent.class, button));
    }

    /**
     * The data of the next activity the app asked to start, which must have this action.
     */
    private static String nextStarted(String action) {
        // Each call consumes the next started activity in order, so consecutive calls check
        // consecutive clicks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Whether the play/pause button in this view shows the playing look, as it does once it has
     * taken the player's state.
     */
    private static boolean showsPlaying(View view) {
        // An alpha of exactly 1 on the background is taken as the playing look.
        return view.findViewById(R.id.vPlayingBackground).getAlpha() == 1f;
    }

    private MediaPlayer player() {
        // The newest player, because the app may create a new one for each episode played.
        return players.get(players.size() - 1);
    }

    /**
     * How far the server holds that this user got in the episode, in seconds; -1 for not at all.
     */
    private int progress(int episodeId) {
        synchronized (store) {
            // Keyed as user id, a colon, then episode id: user 7 and episode 112 give `"7:112"`.
            Store.Progress progress = store.progress.get(me.id + ":" + episodeId);
            return progress == null ? -1 : progress.listenedDuration;
        }
    }

    private void run(Callable<Boolean> condition) throws Exception {
        // Each condition goes to the device's `run`, which the tests use as a wait until the
        // condition holds.
        device.run(condition);
    }

    private EpisodeListItemLayout row(String title) {
        // Searches whatever activity is on top now, so after navigating it looks at the new
        // screen; the tests treat a null result as "not shown yet".
        return find(device.current(), EpisodeListItemLayout.class, view -> text(view).contains(title));
    }

    // Concatenates the subtree's texts depth-first, each followed by a newline, so `contains`
    // matches text anywhere below the view: children "Music" and "Talk" give `"Music\nTalk\n"`;
    // other views contribute nothing.
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static <T extends View> T find(Activity activity, Class<T> type, Predicate<T> test) {
        // Searches from the window's decor view, so views in any part of the activity's window are
        // found.
        return Device.find(activity.getWindow().getDecorView(), type, test);
    }

}
