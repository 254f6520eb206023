/*
 * Runs the music and social screens with its own activity stack instead of a Device. open() builds
 * an activity with a Robolectric controller and pushes it. step() either opens the next started
 * activity or pops one that is finishing. run() repeats step() until a condition holds or 20
 * seconds of wall time pass. Look-ups such as find, texts and shows walk only the shown views of
 * the activity on top. setUp snapshots each user's three follow sets and station 4's playlist,
 * pauses the Choreographer and opens the launcher activity; tearDown removes what the tests added,
 * restores the snapshots and unpauses.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.layout.ArtistSongListLayout;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;
import com.norvemex.chadio.view.layout.RadioListItemLayout;
import com.norvemex.chadio.view.layout.UserFollowingArtistListItemLayout;
import com.norvemex.chadio.view.layout.UserFollowingArtistListLayout;
import com.norvemex.chadio.view.layout.UserLikedSongListItemLayout;
import com.norvemex.chadio.view.layout.UserLikedSongListLayout;
import com.norvemex.chadio.view.layout.UserListItemLayout;
import com.norvemex.chadio.view.widget.RadioPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import stubs.server.Store;

/**
 * The music and social jobs as a user does them against the stand-in servers: a song's detail and
 * video, an artist, user profiles with their activity, and the paged user lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /**
     * The activity on top is the last element.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents without a component, such as links to view, are kept here instead of being started.
     */
    private final List<Intent> outside = new ArrayList<>();
    /**
     * For each user id: copies of follows, artistFollows and songFollows, at indexes 0, 1 and 2,
     * which tearDown reads in that order.
     */
    private final Map<Integer, List<Set<Integer>>> follows = new HashMap<>();
    private final List<Integer> radio4 = new ArrayList<>();
    private Store store;
    /**
     * The guest that one test makes listen to a station; tearDown drops its listening entry. Null
     * in every other test.
     */
    private Store.User listener;
    /**
     * Starts at 0, so the first frame idles the full 500 ms cap.
     */
    private long lastFrame;

    @Before
    public void setUp() throws Exception {
        store = Host.servers().getStore();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                // The LinkedHashSet copies keep later changes to the live sets out of the
                // snapshot.
                follows.put(u.id, Arrays.asList(new LinkedHashSet<>(u.follows), new LinkedHashSet<>(u.artistFollows),
                        new LinkedHashSet<>(u.songFollows)));
            }
            radio4.addAll(store.radios.get(4).playlist);
        }
        // The app runs endless animations (equalizer bars, a spinning disk); with frames coming
        // only as the clock moves, running the looper comes to an end.
        ShadowChoreographer.setPaused(true);
        // The launcher intent of the app's own package, opened like a home screen tap.
        open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        run(MainActivity.class);
    }

    @After
    public void tearDown() {
        synchronized (store) {
            // Removes the users that the paging test creates, all with usernames starting with
            // fan.
            store.users.values().removeIf(u -> u.id > 5 && u.username != null && u.username.startsWith("fan"));
            // Songs above 1000 and artists above 100 are the ids the tests add.
            store.songs.keySet().removeIf(id -> id > 1000);
            store.artists.keySet().removeIf(id -> id > 100);
            // Because && binds tighter than ||, an entry goes if its user is gone, or if it
            // belongs to the saved guest listener.
            store.listening.keySet().removeIf(id -> !store.users.containsKey(id) || listener != null && id == listener.id);
            // Chat rooms between users 1 and 3 are dropped, so the messaging test can wait for a
            // new one.
            store.chatRooms.values().removeIf(SocialJobsTest::isAyseAndEmma);
            store.radios.get(4).playlist.clear();
            store.radios.get(4).playlist.addAll(radio4);
            for (Map.Entry<Integer, List<Set<Integer>>> e : follows.entrySet()) {
                Store.User u = store.users.get(e.getKey());
                u.follows.clear();
                u.follows.addAll(e.getValue().get(0));
                u.artistFollows.clear();
                u.artistFollows.addAll(e.getValue().get(1));
                u.songFollows.clear();
                u.songFollows.addAll(e.getValue().get(2));
            }
        }
        // Unpaused so frames run normally again outside this class.
        ShadowChoreographer.setPaused(false);
    }

    // region The device: what Android does with the activities, a frame at a time

    private void open(Intent intent) throws Exception {
        // Implicit intents are recorded in outside and not started.
        if (intent.getComponent() == null) {
            outside.add(intent);
            return;
        }
        // The old top is paused and stopped before the new activity is created, matching the order
        // Android uses.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // With FLAG_ACTIVITY_CLEAR_TASK every activity in the stack is destroyed before the new
        // one is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.destroy();
            }
            stack.clear();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Only the first activity in the stack is the task root.
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(controller.setup());
        // The first frame lays the window out; then it is shown and gets the focus.
        frame();
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        controller.windowFocusChanged(true);
    }

    /** Lets the app's clock follow the real one, a frame or more at a time. */
    private void frame() {
        long now = System.currentTimeMillis();
        // The looper idles by the wall time since the last frame, clamped to 17–500 ms. For
        // example, 5 ms elapsed idles 17 ms and 2 s elapsed idles 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(17, Math.min(500, now - lastFrame))));
        lastFrame = now;
    }

    /** Follows one change: an activity the app started comes on top, one that finished goes. */
    private void step() throws Exception {
        // A started activity takes priority; a finishing one is popped only when nothing was
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            open(next);
        } else if (!stack.isEmpty() && current().isFinishing()) {
            // The finished activity is destroyed, and the one below it is restarted, resumed and
            // given the focus again.
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
            }
        }
        // A frame runs in every case, so timers and animations move on even when the stack does
        // not change.
        frame();
    }

    private void run(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, so one that already holds takes no step at
        // all.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The message shows the activity on top and its texts, to show where the wait
                // stopped.
                throw new AssertionError("timed out on " + current() + ":\n" + texts());
            }
            step();
        }
    }

    private <T extends Activity> T run(Class<T> type) throws Exception {
        run(() -> type.isInstance(current()));
        return type.cast(current());
    }

    private void shows(String... texts) throws Exception {
        for (String text : texts) {
            // Wrapping the text in line breaks makes it match whole lines only, so 1 likes does
            // not match 11 likes.
            run(() -> texts().contains("\n" + text + "\n"));
        }
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** The texts the activity on top shows, each on a line of its own. */
    private String texts() {
        // The leading line break lets the first text match a whole line as well.
        StringBuilder texts = new StringBuilder("\n");
        // The predicate always returns false, so the search visits every shown TextView and
        // collects it in tree order.
        find(current().getWindow().getDecorView(), TextView.class, v -> {
            texts.append(v.getText()).append('\n');
            return false;
        });
        return texts.toString();
    }

    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) {
            return null;
        }
        // Depth-first and parent before children, so the first match in tree order is returned.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of this type, such as a list row, that shows the text; waits for it. */
    private <T extends View> T find(Class<T> type, String text) throws Exception {
        // A view passes if any shown TextView inside it has exactly this text.
        Predicate<T> test = v -> find(v, TextView.class, t -> t.getText().toString().equals(text)) != null;
        run(() -> find(current().getWindow().getDecorView(), type, test) != null);
        // The search runs again after the wait to return the view it found.
        return find(current().getWindow().getDecorView(), type, test);
    }

    private void click(int id) throws Exception {
        // Waits until the view exists and is shown before clicking.
        run(() -> current().findViewById(id) != null && current().findViewById(id).isShown());
        current().findViewById(id).performClick();
    }

    private void chooseFromPopup(View row, int item) {
        row.findViewById(R.id.ibOptions).performClick();
        // The popup is not drawn, so the menu item is handed straight to its click listener after
        // its visibility is checked.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(item).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    // endregion

    /** Logs in as ayse from the drawer, as a guest does, and opens her own profile from there. */
    private void openOwnProfile() throws Exception {
        // A guest's drawer sends the profile tap to login. After login, the same taps open the
        // user's own profile.
        click(R.id.ibMenu);
        click(R.id.llProfile);
        LoginActivity login = run(LoginActivity.class);
        login.etEmailOrUsername.setText("ayse");
        login.etPassword.setText("secret1");
        login.btnLogin.performClick();
        run(MainActivity.class);
        assertTrue(App.getInstance().isLoggedIn());
        click(R.id.ibMenu);
        click(R.id.llProfile);
        run(ProfileActivity.class);
        // The bio line shows that the profile has finished loading.
        shows("Jazz at night, pop in the morning.");
    }

    private static boolean isAyseAndEmma(Store.ChatRoom room) {
        // Using min and max matches the room whichever of users 1 and 3 is stored first.
        return Math.min(room.user1, room.user2) == 1 && Math.max(room.user1, room.user2) == 3;
    }

    /** Whether ayse, as the API server now holds her, passes the test. */
    private boolean ayse(Predicate<Store.User> test) {
        // Reads user 1 under the store's lock, as the server holds her now.
        synchronized (store) {
            return test.test(store.users.get(1));
        }
    }

    @Test
    public void songDetailLikesAndOpensSpotifyAndLikers() throws Exception {
        // A station that plays nothing but this song plays it now.
        synchronized (store) {
            // Station 4 is set to play only song 1, so at least one station plays it now.
            store.radios.get(4).playlist.clear();
            store.radios.get(4).playlist.add(1);
        }
        openOwnProfile();
        find(UserLikedSongListItemLayout.class, "Paper Moon Parade").performClick();
        SongDetailActivity song = run(SongDetailActivity.class);
        String first;
        synchronized (store) {
            // The first station the store finds playing song 1 is the name the screen is expected
            // to show.
            first = store.radiosPlaying(s -> s.id == 1).get(0).name;
        }
        shows("Paper Moon Parade", "Mira Sol", "1 likes", "09 Apr 2021", "hold the night a little longer,",
                "Playing now on", first);

        song.ibLike.performClick();
        shows("0 likes");
        run(() -> ayse(u -> !u.songFollows.contains(1)));
        song.ibLike.performClick();
        shows("1 likes");
        run(() -> ayse(u -> u.songFollows.contains(1)));

        // The link is an implicit intent, so open() records it in outside.
        song.ivSpotify.performClick();
        run(() -> !outside.isEmpty());
        assertEquals(Intent.ACTION_VIEW, outside.get(0).getAction());
        assertEquals("https://open.spotify.com/track/standin7001", outside.get(0).getDataString());

        // The like count opens the list of the song's followers.
        song.tvLikeCount.performClick();
        run(UserListActivity.class);
        shows("Followers of Paper Moon Parade", "ayse");
    }

    @Test
    public void youtubeVideoPausesTheRadioAndTurnsForFullScreen() throws Exception {
        // An empty Radio is played so there is a player for the video screen to pause.
        RadioPlayer.play(current(), new Radio());
        SongDetailActivity.start(current(), 1, 7001);
        SongDetailActivity song = run(SongDetailActivity.class);
        shows("1 likes");
        song.ivYoutube.performClick();
        YoutubePlayerActivity video = run(YoutubePlayerActivity.class);
        // This matches either one text with a line break or two texts collected one after the
        // other.
        shows("Mira Sol\nPaper Moon Parade");
        // The state is read before stopping, so the player is stopped even if the assertion then
        // fails.
        PlayerState radio = RadioPlayer.getPlayerState();
        RadioPlayer.stop(current());
        assertEquals(PlayerState.PAUSED, radio);
        assertEquals("http://www.youtube.com/watch?v=standin7001",
                video.getIntent().getStringExtra(YoutubePlayerActivity.EXTRA_YOUTUBE_URL));

        // Full screen turns to sensor landscape and hides the status and navigation bars.
        video.youtubePlayerView.enterFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(hidden, video.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        // The first back press leaves full screen without finishing; the second one finishes.
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(0, video.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertFalse(video.isFinishing());
        video.onBackPressed();
        run(SongDetailActivity.class);
    }

    @Test
    public void artistFollowSongsAndFollowers() throws Exception {
        // 26 songs: a page of 25, and one more behind "Load more".
        synchronized (store) {
            // Adds songs with ids 1001 to 1023 for artist 1, which tearDown removes again.
            for (int i = 1; i <= 23; i++) {
                Store.Song s = new Store.Song();
                s.id = 1000 + i;
                s.artistId = 1;
                s.geniusId = 8000 + i;
                s.name = "Demo " + i;
                store.songs.put(s.id, s);
            }
        }
        openOwnProfile();
        find(UserFollowingArtistListItemLayout.class, "Mira Sol").performClick();
        ArtistDetailActivity artist = run(ArtistDetailActivity.class);
        shows("Mira Sol", "1 followers", "Unfollow", "Paper Moon Parade", "Salt and Honey");
        RecyclerView songs = find(current().getWindow().getDecorView(), ArtistSongListLayout.class, v -> true)
                .findViewById(R.id.recyclerView);
        assertEquals(25, songs.getAdapter().getItemCount());
        // A page that fails to load can be asked for again.
        ApiMethod.GET_ARTIST_SONGS.setMethodName("http://127.0.0.1:1/artist/songs");
        try {
            click(R.id.btnLoadMore);
            run(() -> current().findViewById(R.id.btnLoadMore).isShown());
        } finally {
            ApiMethod.GET_ARTIST_SONGS.setMethodName("artist/songs");
        }
        // The retry loads the one song left, for 26 rows.
        click(R.id.btnLoadMore);
        run(() -> songs.getAdapter().getItemCount() == 26);

        // Each tap on follow changes the shown count and the server state together.
        artist.btnFollow.performClick();
        shows("0 followers", "Follow");
        run(() -> ayse(u -> !u.artistFollows.contains(1)));
        artist.btnFollow.performClick();
        shows("1 followers", "Unfollow");
        run(() -> ayse(u -> u.artistFollows.contains(1)));

        artist.tvFollowerCount.performClick();
        run(UserListActivity.class);
        shows("Followers of Mira Sol", "ayse");
    }

    @Test
    public void profileFollowBackUnfollowAndMessage() throws Exception {
        openOwnProfile();
        click(R.id.llFollowers);
        run(UserListActivity.class);
        find(UserListItemLayout.class, "emma").performClick();
        run(ProfileActivity.class);
        shows("emma", "Follow back", "Message", "Nothing played yet.", "Not following any artist yet.",
                "No liked songs yet.");
        // Before the follow, user 3 has no followers.
        assertEquals("0", ((TextView) current().findViewById(R.id.tvFollowerCount)).getText().toString());

        click(R.id.btnFollow);
        shows("Unfollow");
        assertEquals("1", ((TextView) current().findViewById(R.id.tvFollowerCount)).getText().toString());
        run(() -> ayse(u -> u.follows.contains(3)));
        click(R.id.btnFollow);
        shows("Follow back");
        run(() -> ayse(u -> !u.follows.contains(3)));

        click(R.id.llFollowers);
        run(UserListActivity.class);
        // After the unfollow, user 3 again has no followers.
        shows("Followers of emma", "No followers yet.");
        click(R.id.ibClose);
        run(ProfileActivity.class);
        click(R.id.llFollowings);
        run(UserListActivity.class);
        shows("Followed by emma", "ayse");
        assertFalse(texts().contains("Not following anyone yet."));
        click(R.id.ibClose);
        run(ProfileActivity.class);

        // Opening the chat creates a room on the server; the wait ends when the store holds it.
        click(R.id.btnMessage);
        run(UserChatActivity.class);
        shows("emma");
        run(() -> {
            synchronized (store) {
                return store.chatRooms.values().stream().anyMatch(SocialJobsTest::isAyseAndEmma);
            }
        });
    }

    @Test
    public void ownProfileUnfollowUnlikeAndSeeAll() throws Exception {
        // Ten followed artists and twelve liked songs: more than the profile's strips of ten hold.
        synchronized (store) {
            for (int i = 101; i <= 103; i++) {
                Store.Artist a = new Store.Artist();
                a.id = i;
                a.geniusId = 9000 + i;
                a.name = "Guest Band " + i;
                store.artists.put(i, a);
            }
            // These artists and songs are added for user 1 and reset in tearDown from the
            // snapshot.
            store.users.get(1).artistFollows.addAll(Arrays.asList(2, 4, 5, 6, 7, 101, 102, 103));
            store.users.get(1).songFollows.addAll(Arrays.asList(2, 4, 5, 6, 7, 8, 10, 11, 12));
        }
        AtomicInteger loads = new AtomicInteger();
        // Counts only responses for the followed-artists call.
        ApiManager.getInstance(App.getInstance()).addListener((method, response, ok) -> loads.addAndGet(method == ApiMethod.GET_USER_FOLLOWING_ARTISTS ? 1 : 0));
        openOwnProfile();
        // The strip loads when it is made and again when the window gets the focus.
        run(() -> loads.get() == 2);
        UserFollowingArtistListLayout strip = find(current().getWindow().getDecorView(), UserFollowingArtistListLayout.class, v -> true);
        // The unfollow is chosen from the row's popup, then checked both on the server and in the
        // strip.
        chooseFromPopup(find(UserFollowingArtistListItemLayout.class, "Guest Band 103"), R.id.miUnfollow);
        run(() -> ayse(u -> !u.artistFollows.contains(103)));
        run(() -> find(strip, TextView.class, v -> v.getText().toString().equals("Guest Band 103")) == null);

        strip.findViewById(R.id.btnSeeAll).performClick();
        run(UserFollowingArtistsActivity.class);
        shows("Artists ayse follows", "Guest Band 102", "Guest Band 101");
        assertFalse(texts().contains("\nGuest Band 103\n"));
        current().onBackPressed();
        run(ProfileActivity.class);

        find(current().getWindow().getDecorView(), UserLikedSongListLayout.class, v -> true)
                .findViewById(R.id.btnSeeAll).performClick();
        run(UserLikedSongsActivity.class);
        shows("Songs ayse likes");
        // Song 11 is the one shown as Neon Tide.
        chooseFromPopup(find(UserLikedSongListItemLayout.class, "Neon Tide"), R.id.miUnlike);
        run(() -> ayse(u -> !u.songFollows.contains(11)));
        run(() -> !texts().contains("\nNeon Tide\n"));
        current().onBackPressed();
        run(ProfileActivity.class);
        // Back in focus, the profile loads the songs again.
        run(() -> !texts().contains("\nNeon Tide\n"));
        shows("Afterglow Avenue", "Slow River Shuffle");
    }

    @Test
    public void userListsPageBy21AndRowsOpenProfiles() throws Exception {
        // 27 followers of john: a page of 21 and a second one of 6.
        synchronized (store) {
            // Adds 25 guests named fan0 to fan24, each following user 2.
            for (int i = 0; i < 25; i++) {
                Store.User u = store.newGuest(null, 1);
                u.username = "fan" + i;
                u.follows.add(2);
            }
        }
        // The home row opens the station, whose listener list leads to user 2's profile.
        find(RadioListItemLayout.class, "Hudson Hits").performClick();
        run(RadioActivity.class);
        click(R.id.flListenerCountButton);
        run(UserListActivity.class);
        shows("Listening to Hudson Hits", "Listeners who are not logged in are not shown.");
        find(UserListItemLayout.class, "john").performClick();
        run(ProfileActivity.class);
        shows("Rock and road trips.", "Hudson Hits", "Route 66 Rock", "The Lantern Keys", "Glass Engines");

        click(R.id.llFollowers);
        UserListActivity list = run(UserListActivity.class);
        shows("Followers of john", "fan0");
        RecyclerView rows = list.recyclerView;
        assertEquals(21, rows.getAdapter().getItemCount());
        // Scrolling to index 20, the last row of the first page, loads the second page.
        rows.scrollToPosition(20);
        run(() -> rows.getAdapter().getItemCount() == 27);
    }

    @Test
    public void listenerListsOfRadioAndPodcastWithEmptyText() throws Exception {
        // Only a guest listens to this station: it is counted, but not listed.
        synchronized (store) {
            // Kept in a field so tearDown can remove this guest's listening entry.
            listener = store.newGuest(null, 1);
            store.listen(listener, 3, 0, 0);
        }
        find(RadioListItemLayout.class, "Istanbul Jazz Club").performClick();
        run(RadioActivity.class);
        click(R.id.flListenerCountButton);
        run(UserListActivity.class);
        shows("Listening to Istanbul Jazz Club", "No listeners right now.",
                "Listeners who are not logged in are not shown.");
        click(R.id.ibClose);
        run(RadioActivity.class);
        current().onBackPressed();
        run(MainActivity.class);

        find(PodcastListItemLayout.class, "The Morning Frequency").performClick();
        run(PodcastActivity.class);
        click(R.id.flListenerCountButton);
        run(UserListActivity.class);
        // The podcast's listener list names a logged-in listener, so the empty text is absent.
        shows("Listening to The Morning Frequency", "kerem");
        assertFalse(texts().contains("No listeners right now."));
    }

    @Test
    public void guestIsSentToLoginWithNothingChanged() throws Exception {
        // A guest tries each action that needs an account: it leads to login, and backing out
        // leaves the counts unchanged.
        SongDetailActivity.start(current(), 1, 7001);
        SongDetailActivity song = run(SongDetailActivity.class);
        shows("1 likes");
        song.ibLike.performClick();
        run(LoginActivity.class).onBackPressed();
        run(SongDetailActivity.class);
        shows("1 likes");

        song.llArtist.performClick();
        ArtistDetailActivity artist = run(ArtistDetailActivity.class);
        shows("1 followers", "Follow");
        artist.btnFollow.performClick();
        run(LoginActivity.class).onBackPressed();
        run(ArtistDetailActivity.class);
        shows("1 followers", "Follow");

        artist.tvFollowerCount.performClick();
        run(UserListActivity.class);
        find(UserListItemLayout.class, "ayse").performClick();
        run(ProfileActivity.class);
        shows("Follow", "4");
        click(R.id.btnFollow);
        run(LoginActivity.class).onBackPressed();
        run(ProfileActivity.class);
        shows("Follow", "4");
        click(R.id.btnMessage);
        run(LoginActivity.class);
        // The server still lists four followers of user 1 after all the guest's attempts.
        synchronized (store) {
            assertEquals(4, store.followers(store.users.get(1)).size());
        }
    }

    @Test
    public void followedArtistsWaitForTheirUserBeforeLoading() throws Exception {
        Activity main = current();
        // The layout is built without a user and added straight to the content view.
        UserFollowingArtistListLayout artists = new UserFollowingArtistListLayout(main, null);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(artists);
        frame();
        // The window's focus may come back before the profile has named its user.
        artists.onWindowFocusChanged(true);
        // Thirty steps give any load started by the focus change time to answer.
        for (int i = 0; i < 30; i++) {
            step();
        }
        // The texts double as the failure message.
        assertFalse(texts(), texts().contains("User not found"));
    }
}
