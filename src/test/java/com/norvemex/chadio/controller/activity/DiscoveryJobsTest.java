/*
 * Runs the discovery jobs through Device and Host's waits, and tells when and how often the app
 * was answered by recording each successful API method in order. recorder is added to ApiManager
 * before each test and removed after, and count() reads the methods it kept, so a test waits for
 * an answer by waiting for the count to rise. Users made by newUser are kept in users and, in
 * tearDown, removed from the shared Store together with their plays, listening, tokens and chat
 * rooms. Helpers find home sections by view type, read shown texts and move the main looper's
 * clock at a slowed frame rate.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.view.layout.FavoriteRadiosLayout;
import com.norvemex.chadio.view.layout.FriendListeningListLayout;
import com.norvemex.chadio.view.layout.GenreRadioListLayout;
import com.norvemex.chadio.view.layout.LocalRadiosLayout;
import com.norvemex.chadio.view.layout.NowPlayingListLayout;
import com.norvemex.chadio.view.layout.PodcastListLayout;
import com.norvemex.chadio.view.layout.PopularGenresLayout;
import com.norvemex.chadio.view.layout.RecentlyPlayedListLayout;
import com.norvemex.chadio.view.layout.RootGenreListItemLayout;
import com.norvemex.chadio.view.layout.RootGenreListLayout;
import com.norvemex.chadio.view.layout.WorldPopularsLayout;
import com.norvemex.chadio.view.widget.DefaultEdittext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/**
 * The discovery jobs as a user runs them against the stand-in servers: the home feed and its
 * refresh, search, the "see all" lists, the sub-genres of a root genre and the drawer menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {

    /** The methods of the successful answers the app received, in order. */
    private final List<ApiMethod> answered = new ArrayList<>();
    /**
     * Only answers marked ok are kept, so a refused request never counts as the awaited one.
     */
    private final ApiListener recorder = (method, response, isOk) -> {
        if (isOk) {
            answered.add(method);
        }
    };
    /**
     * Every user that newUser made, removed again in tearDown so the Store returns to its seeded
     * state.
     */
    private final List<Store.User> users = new ArrayList<>();
    private Store store;
    /**
     * Set by each home() call, so it always refers to the latest launch.
     */
    private Device device;

    @Before
    public void setUp() {
        store = Host.servers().getStore();
        ApiManager.getInstance(App.getInstance()).addListener(recorder);
    }

    @After
    public void tearDown() {
        // Removed after the test, so this instance stops recording once the test is over.
        ApiManager.getInstance(App.getInstance()).removeListener(recorder);
        synchronized (store) {
            for (Store.User user : users) {
                // A user's plays are counted into each radio's plays, so the counts are lowered
                // before the plays are removed; in the other order the loop would find none.
                for (Store.Play play : store.plays) {
                    if (play.userId == user.id) {
                        store.radios.get(play.radioId).plays--;
                    }
                }
                store.plays.removeIf(play -> play.userId == user.id);
                store.listening.remove(user.id);
                // Removing through the values view drops every token of this user, whatever its
                // key.
                store.tokens.values().removeIf(id -> id == user.id);
                // The rooms are copied first because the loop removes from the same map; each
                // room's messages are kept under user_ plus the room's id.
                for (Store.ChatRoom room : new ArrayList<>(store.chatRooms.values())) {
                    if (room.user1 == user.id || room.user2 == user.id) {
                        store.chatRooms.remove(room.id);
                        store.messages.remove("user_" + room.id);
                    }
                }
                store.users.remove(user.id);
            }
        }
    }

    @Test
    public void homeFeedFillsItsSectionsAndRefreshesEveryMinuteWhileShown() throws Exception {
        // The new user's two favourites and three plays give the favourites two items and the
        // recently played three.
        Activity main = home(newUser());
        assertTrue(texts(section(main, LocalRadiosLayout.class, 0)).containsAll(list("Bosphorus FM", "in Turkey")));
        assertTrue(texts(section(main, WorldPopularsLayout.class, 0)).containsAll(list("Hudson Hits", "Pop,Dance")));
        assertEquals(2, items(section(main, FavoriteRadiosLayout.class, 0)));
        assertEquals(3, items(section(main, RecentlyPlayedListLayout.class, 0)));
        assertTrue(texts(section(main, FriendListeningListLayout.class, 0)).containsAll(list("john", "Hudson Hits")));
        // Three genre sections are expected, each with at least one radio.
        for (int i = 0; i < 3; i++) {
            assertTrue(items(section(main, GenreRadioListLayout.class, i)) > 0);
        }
        assertTrue(texts(section(main, PopularGenresLayout.class, 0)).contains("Turkish Pop"));
        assertTrue(items(section(main, NowPlayingListLayout.class, 0)) > 0);
        assertTrue(texts(section(main, PodcastListLayout.class, 0)).contains("The Morning Frequency"));
        assertTrue(texts(section(main, RootGenreListLayout.class, 0)).contains("Jazz & Blues"));

        int homes = count(ApiMethod.HOME);
        // At 59 seconds no new home answer has come; the 60th second brings one, awaited since the
        // answer arrives later.
        idleFor(Duration.ofSeconds(59));
        assertEquals(homes, count(ApiMethod.HOME));
        idleFor(Duration.ofSeconds(1));
        Host.waitFor(() -> count(ApiMethod.HOME) == homes + 1);

        // Another screen on top pauses the refresh; back on the home screen it runs again.
        main.findViewById(R.id.ibSearch).performClick();
        device.waitFor(SearchActivity.class);
        idleFor(Duration.ofSeconds(120));
        assertEquals(homes + 1, count(ApiMethod.HOME));
        device.current().findViewById(R.id.ibBack).performClick();
        device.waitFor(MainActivity.class);
        idleFor(Duration.ofSeconds(60));
        Host.waitFor(() -> count(ApiMethod.HOME) == homes + 2);
    }

    @Test
    public void homeFeedHidesTheSectionsAGuestHasNoDataFor() throws Exception {
        Activity main = home(null);

        for (Class<? extends View> type : list(FavoriteRadiosLayout.class, RecentlyPlayedListLayout.class, FriendListeningListLayout.class,
                GenreRadioListLayout.class)) {
            // Every instance of each type must be gone, not only the first; the type's name labels
            // a failing assertion.
            for (View section : Device.findAll(main.getWindow().getDecorView(), type)) {
                assertEquals(type.getSimpleName(), View.GONE, section.getVisibility());
            }
        }
        assertEquals(View.VISIBLE, section(main, LocalRadiosLayout.class, 0).getVisibility());
    }

    @Test
    public void searchFindsRadiosAsTheUserTypesAndPagesThroughThem() throws Exception {
        List<Store.Radio> added = new ArrayList<>();
        synchronized (store) {
            // Twenty radios, ids 9001 to 9020, all with the same name stem, so "paging" finds more
            // than one page of them.
            for (int i = 1; i <= 20; i++) {
                Store.Radio radio = new Store.Radio();
                radio.id = 9000 + i;
                radio.countryId = 4;
                radio.name = "Paging FM " + i;
                radio.slogan = "Page after page";
                store.radios.put(radio.id, radio);
                added.add(radio);
            }
        }
        try {
            home(null).findViewById(R.id.ibSearch).performClick();
            SearchActivity search = device.waitFor(SearchActivity.class);
            Host.waitFor(() -> device.texts().contains("Hudson Hits"));
            assertEquals(View.VISIBLE, search.findViewById(R.id.tabLayout).getVisibility());
            loaded(search);

            RecyclerView radios = search.findViewById(R.id.rvRadio);
            type(search, "paging");
            // The first page holds at least eighteen; scrolling to the eighteenth item asks for
            // the next page, which brings the count to twenty.
            Host.waitFor(() -> radios.getAdapter().getItemCount() >= 18);
            radios.scrollToPosition(17);
            Host.waitFor(() -> radios.getAdapter().getItemCount() == 20);
            radios.scrollToPosition(19);
            Host.waitFor(() -> device.texts().contains("Paging FM 20\n"));

            type(search, "no such station");
            Host.waitFor(() -> device.texts().contains("No radios found."));
            // With no results the list itself is hidden and only the empty message shows.
            assertEquals(View.GONE, radios.getVisibility());

            // The text changes while the search for the earlier one is on its way: only the
            // stations of the new text show.
            synchronized (store) {
                type(search, "paging");
                type(search, "hudson");
            }
            Host.waitFor(() -> device.texts().contains("Hudson Hits"));
            // A further second of wall time lets any late answer for "paging" arrive; only the
            // single Hudson Hits result may remain.
            long settled = System.currentTimeMillis() + 1000;
            Host.waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(1, radios.getAdapter().getItemCount());
        } finally {
            // Done in finally, so a failing assertion does not leave the extra radios for the next
            // test.
            synchronized (store) {
                for (Store.Radio radio : added) {
                    store.radios.remove(radio.id);
                }
            }
        }
    }

    @Test
    public void podcastTabShowsTheBestPodcastsAndSearchesFromTwoCharacters() throws Exception {
        home(null).findViewById(R.id.ibSearch).performClick();
        SearchActivity search = device.waitFor(SearchActivity.class);
        // The tabs are set up on the first frame; the radio search starts once the screen is laid out.
        Host.waitFor(() -> count(ApiMethod.SEARCH_RADIO) > 0);
        // Tabs are found by their shown text; the podcast tab first lists every podcast in the
        // Store.
        withText(search.findViewById(R.id.tabLayout), "Podcasts").performClick();
        RecyclerView podcasts = search.findViewById(R.id.rvPodcast);
        Host.waitFor(() -> podcasts.getAdapter().getItemCount() == store.podcasts.size()
                && device.texts().contains("The Morning Frequency"));
        assertEquals(View.GONE, search.findViewById(R.id.rvRadio).getVisibility());

        // One character starts no podcast search; the later two-word text starts exactly one, so
        // the count is one.
        type(search, "b");
        type(search, "bass and");
        Host.waitFor(() -> device.texts().contains("Bass and Beyond") && podcasts.getAdapter().getItemCount() == 1);
        assertEquals(1, count(ApiMethod.SEARCH_PODCAST));

        type(search, "no such show");
        Host.waitFor(() -> device.texts().contains("No podcasts found."));
    }

    @Test
    public void seeAllButtonsAndGenreChipsOpenTheirFixedLists() throws Exception {
        Activity main = home(newUser());

        // Each see-all button opens SearchActivity with a fixed list: no tabs, the section's title
        // and one expected item.
        SearchActivity search = open(section(main, WorldPopularsLayout.class, 0).findViewById(R.id.btnSeeAll));
        assertFixedList(search, "Popular in the world", "Hudson Hits");
        main = back(search);

        search = open(section(main, LocalRadiosLayout.class, 0).findViewById(R.id.btnSeeAll));
        assertFixedList(search, "Radios in Turkey", "Bosphorus FM");
        // The local list is limited to the user's country, so a radio of the world list must not
        // be in it.
        assertFalse(device.texts().contains("Hudson Hits"));
        main = back(search);

        View genreSection = section(main, GenreRadioListLayout.class, 0);
        String genre = ((TextView) genreSection.findViewById(R.id.tvTitle)).getText().toString();
        // The genre's title and its first radio are read from the home section, so the check does
        // not depend on which genre comes first.
        String radio = texts(((RecyclerView) genreSection.findViewById(R.id.recyclerView)).getChildAt(0)).get(0);
        search = open(genreSection.findViewById(R.id.btnSeeAll));
        assertFixedList(search, genre, radio);
        main = back(search);

        search = open(withText(section(main, PopularGenresLayout.class, 0), "Turkish Pop"));
        assertFixedList(search, "Turkish Pop", "Bosphorus FM");
        // Turkish Pop has exactly one radio in the seeded Store.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rvRadio)).getAdapter().getItemCount());
        main = back(search);

        search = open(rootGenreTile(main, "News & Talk"));
        assertFixedList(search, "News & Talk", "Ankara News Radio");
        main = back(search);

        search = open(section(main, PodcastListLayout.class, 0).findViewById(R.id.btnSeeAll));
        assertFixedList(search, "Podcasts", "The Morning Frequency");
    }

    @Test
    public void rootGenreOpensItsSubGenresOnceFetchedAndAGenreItsRadios() throws Exception {
        Activity main = home(null);
        rootGenreTile(main, "Pop").performClick();
        GenreListActivity genres = device.waitFor(GenreListActivity.class);
        // The sub-genres come from a request, so the test waits for one to show; the screen's
        // title Pop comes first.
        Host.waitFor(() -> device.texts().contains("Turkish Pop"));
        assertTrue(device.texts().startsWith("Pop\n"));
        assertNotNull(App.getInstance().getGenres(1));

        ((EditText) genres.findViewById(R.id.etSearch)).setText("turk");
        // texts() compares whole strings, so the Pop entry disappears from the list while Turkish
        // Pop still matches the filter.
        Host.waitFor(() -> !texts(genres.findViewById(R.id.recyclerView)).contains("Pop"));
        SearchActivity search = open(withText(genres.findViewById(R.id.recyclerView), "Turkish Pop"));
        assertFixedList(search, "Turkish Pop", "Bosphorus FM");

        // A second visit lists the genres that App keeps, without asking again.
        search.findViewById(R.id.ibBack).performClick();
        device.waitFor(GenreListActivity.class).findViewById(R.id.ibClose).performClick();
        rootGenreTile(device.waitFor(MainActivity.class), "Pop").performClick();
        device.waitFor(GenreListActivity.class);
        Host.waitFor(() -> device.texts().contains("Turkish Pop"));
        // Two visits gave only one GET_RADIO_GENRES answer, so the second list came from what App
        // kept.
        assertEquals(1, count(ApiMethod.GET_RADIO_GENRES));
    }

    @Test
    public void drawerOpensFromTheHeaderAndItsItemsOpenTheirScreens() throws Exception {
        Activity main = home(null);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        openDrawer(main);
        main.findViewById(R.id.llProfile).performClick();
        LoginActivity login = device.waitFor(LoginActivity.class);

        Store.User user = newUser();
        Store.User john = store.findUser("john");
        // The room that the Store makes for john and the new user; its messages are kept under
        // user_ plus the room's id.
        String room = "user_" + store.roomOf(john, user).id;
        store.addMessage(room, john, "Hello");
        store.addMessage(room, john, "Are you there?");
        login.<DefaultEdittext>findViewById(R.id.etEmailOrUsername).setText(user.username);
        login.<DefaultEdittext>findViewById(R.id.etPassword).setText(user.password);
        login.findViewById(R.id.btnLogin).performClick();
        device.waitFor(MainActivity.class);
        // Logging in returns home with the drawer closed.
        Host.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));

        openDrawer(main);
        // The reopened drawer shows the logged-in username and 2, the count of the two messages
        // from john.
        Host.waitFor(() -> texts(main.findViewById(R.id.flMenuContainer)).containsAll(list(user.username, "2")));
        main.findViewById(R.id.llProfile).performClick();
        assertEquals(user.id, device.waitFor(ProfileActivity.class).getIntent().getIntExtra(ProfileActivity.EXTRA_USER_ID, 0));
        // The profile is finished directly; home must come back on top before the drawer opens
        // again.
        device.current().finish();

        device.waitFor(MainActivity.class);
        openDrawer(main);
        main.findViewById(R.id.llMessages).performClick();
        device.waitFor(MessagesActivity.class).finish();
        device.waitFor(MainActivity.class);
        Host.waitFor(() -> !drawer.isDrawerOpen(GravityCompat.START));
    }

    // region Helpers

    /**
     * A registered user of Turkey with two favourites, three radios played, of which the genres
     * Jazz and Blues twice, and who follows john, who listens to Hudson Hits.
     */
    private Store.User newUser() {
        Store.User user = store.newGuest(null, 1);
        // Recorded before any other change, so tearDown removes it even if a later line fails.
        users.add(user);
        synchronized (store) {
            user.username = "finder" + user.id;
            user.email = user.username + "@example.com";
            user.password = "secret" + user.id;
            user.createDate = Store.isoDate(System.currentTimeMillis());
            user.favorites.addAll(list(1, 5));
            user.follows.add(store.findUser("john").id);
        }
        for (int radioId : new int[]{3, 7, 1}) {
            store.listen(user, radioId, 0, 0);
        }
        // A radio is played again and then left, the end of a play as the server records it.
        store.unlisten(user, 1, 0);
        return user;
    }

    /**
     * Launches the app, with a session of this user kept from an earlier run, or as a new guest,
     * and waits until the home feed is laid out.
     */
    private Activity home(Store.User user) throws Exception {
        if (user != null) {
            PreferenceHelper.getInstance(App.getInstance()).setToken(store.issueToken(user));
        }
        device = Device.launch();
        Activity main = device.waitFor(MainActivity.class);
        // The home answer is awaited first, then the layout of the sections it filled.
        Host.waitFor(() -> answered.contains(ApiMethod.HOME));
        laidOut();
        return main;
    }

    /** Runs frames until the screen on top has laid out what it was last given. */
    private void laidOut() throws Exception {
        // isLayoutRequested stays true until the next layout pass, so false means the last change
        // has been laid out.
        Host.waitFor(() -> !device.current().getWindow().getDecorView().isLayoutRequested());
    }

    /**
     * Runs frames until the search screen has laid out its list and asks for no further page:
     * an answer still on its way would be added to the list of the next query.
     */
    private void loaded(SearchActivity search) throws Exception {
        // The spinner must be hidden too, so no page request is still waiting for its answer.
        Host.waitFor(() -> !search.getWindow().getDecorView().isLayoutRequested()
                && search.findViewById(R.id.skvProgress).getVisibility() != View.VISIBLE);
    }

    /**
     * Runs the main looper for this long. Up to its last second it draws a frame a second rather
     * than every 15 ms, so that the endless animations of the screen keep the run short; the last
     * second lets the frame then due come at the usual pace.
     */
    private static void idleFor(Duration duration) {
        // The frame delay in force before, put back in finally even if running the looper throws.
        Duration frameDelay = ShadowChoreographer.getFrameDelay();
        Duration last = Duration.ofSeconds(1);
        // For 60 seconds: 59 at one frame a second, then the last second at the restored delay;
        // 500 ms, not over a second, runs only the last call at the usual pace.
        if (duration.compareTo(last) > 0) {
            ShadowChoreographer.setFrameDelay(last);
            try {
                shadowOf(Looper.getMainLooper()).idleFor(duration.minus(last));
            } finally {
                ShadowChoreographer.setFrameDelay(frameDelay);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(duration.compareTo(last) > 0 ? last : duration);
    }

    private static void openDrawer(Activity main) throws Exception {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.findViewById(R.id.ibMenu).performClick();
        Host.waitFor(() -> drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Clicks a view that opens SearchActivity and waits for its first answer. */
    private SearchActivity open(View view) throws Exception {
        // The answers counted before the click; either a radio search or a best-podcasts answer
        // counts as the new screen's first answer.
        int answers = count(ApiMethod.SEARCH_RADIO) + count(ApiMethod.GET_BEST_PODCASTS);
        view.performClick();
        SearchActivity search = device.waitFor(SearchActivity.class);
        Host.waitFor(() -> count(ApiMethod.SEARCH_RADIO) + count(ApiMethod.GET_BEST_PODCASTS) > answers);
        return search;
    }

    private Activity back(SearchActivity search) throws Exception {
        search.findViewById(R.id.ibBack).performClick();
        return device.waitFor(MainActivity.class);
    }

    private void assertFixedList(SearchActivity search, String title, String item) throws Exception {
        assertEquals(View.GONE, search.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(title, ((TextView) search.findViewById(R.id.tvTitle)).getText().toString());
        Host.waitFor(() -> device.texts().contains(item));
    }

    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(text);
        idleFor(Duration.ofMillis(500));
    }

    private static View section(Activity activity, Class<? extends View> type, int index) {
        // Sections of one type are indexed in the order Device.findAll returns them; too high an
        // index throws.
        return Device.findAll(activity.getWindow().getDecorView(), type).get(index);
    }

    private static int items(View section) {
        // A hidden section fails here rather than reporting its item count.
        assertEquals(View.VISIBLE, section.getVisibility());
        return ((RecyclerView) section.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View rootGenreTile(Activity main, String name) {
        for (RootGenreListItemLayout tile : Device.findAll(main.getWindow().getDecorView(), RootGenreListItemLayout.class)) {
            if (texts(tile).contains(name)) {
                // The tile's background view is the one clicked, not the text that identified the
                // tile.
                return tile.findViewById(R.id.flBackground);
            }
        }
        // Thrown when no tile shows the name, naming the missing genre.
        throw new AssertionError("no root genre " + name);
    }

    private int count(ApiMethod method) {
        // Counted over a copy of answered, so an answer added while counting does not change the
        // list being streamed.
        return (int) new ArrayList<>(answered).stream().filter(m -> m == method).count();
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // Arrays.asList gives a fixed-size list backed by the array; callers only read it.
        return java.util.Arrays.asList(items);
    }

    private static View withText(View root, String text) {
        for (TextView view : Device.findAll(root, TextView.class)) {
            // contentEquals compares the shown characters of any CharSequence, and the first shown
            // match is returned.
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : Device.findAll(root, TextView.class)) {
            // Hidden views and empty texts are left out; each text is one entry, compared as a
            // whole string.
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    // endregion
}
