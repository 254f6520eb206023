/*
 * Drives chat in radio and podcast rooms, the inbox and one-to-one chats through the real screens,
 * with a hand-kept stack of ActivityControllers in place of Device. The Choreographer is paused,
 * and every step consumes one started intent or one finishing activity and then moves the clock
 * one frame. until() repeats that step through Host.waitFor until its condition holds. The other
 * person connects with its own socket.io client whose messages are encrypted with the servers'
 * crypto. Pushes go through FirebaseMessagingService.deliver. The stack, the sockets and the
 * received texts are shared between the helpers, and tearDown unwinds them after every test.
 */
package com.norvemex.chadio.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.LoginActivity;
import com.norvemex.chadio.controller.activity.MainActivity;
import com.norvemex.chadio.controller.activity.MessagesActivity;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.controller.activity.UserChatActivity;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.view.layout.ChatRoomListItemLayout;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;
import com.norvemex.chadio.view.layout.RadioListItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.ChatServer;
import stubs.server.Store;

/**
 * The chat jobs as a user does them, against the stand-in API and chat servers: a radio or
 * podcast room, deleting an own message, the inbox and a one-to-one chat. The other person in a
 * room is a second socket.io connection with another seed user's chat token.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * One frame is 16 ms. It is both the Choreographer's frame delay and the amount each open()
     * and step() idles, so every step yields exactly one frame.
     */
    private static final Duration FRAME = Duration.ofMillis(16);

    /**
     * Tests seed messages, users and tokens straight into this store and read back what the app
     * sent.
     */
    private final Store store = Host.servers().getStore();
    private final ChatServer chatServer = Host.servers().getChatServer();
    /**
     * Every socket opened by join(), kept so that tearDown can disconnect it.
     */
    private final List<Socket> sockets = new ArrayList<>();
    /**
     * Decrypted texts that the other person's socket has received. The list is copy-on-write
     * because the socket's listener adds to it off the test thread while the test streams over it.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * The task's activities, bottom first.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * The screens turn spinners for as long as they load, so frames come only as the clock moves,
     * one a frame, and running the looper ends; the activities are therefore run here a frame at a
     * time rather than through Device.
     */
    @Before
    public void framesWithTheClock() {
        ShadowChoreographer.setFrameDelay(FRAME);
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The other people leave, and the screens close as the process ends, so that no socket or
     * screen of this test works on in the next.
     */
    @After
    public void tearDown() throws Exception {
        // Disconnects the other people first, so that their leaving is not mixed into the closing
        // screens.
        for (Socket socket : sockets) {
            socket.disconnect();
        }
        // Each pass finishes the top activity and lets step() destroy it and resume the one below.
        // An activity started while closing is opened and then closed in the same way, until
        // nothing is left.
        while (!stack.isEmpty()) {
            current().finish();
            step();
        }
    }

    @Test
    public void roomChatOnTheRadioScreen() throws Exception {
        launch("john");
        RadioListItemLayout row = first(until(MainActivity.class), RadioListItemLayout.class);
        String room = "radio_" + row.getRadio().getId();
        // 22 older messages from emma, more than the first page of 20, so that an older page is
        // left to load.
        for (int i = 0; i < 22; i++) {
            store.addMessage(room, store.findUser("emma"), "Older " + i);
        }
        // Marks the newest seeded message deleted. It is later expected at row 2, hidden but still
        // counted.
        last(room).deleted = true;
        // Counts the connections before entering, so that the screen's own join shows up as a rise
        // in the count.
        int connections = chatServer.userCount(room);
        row.performClick();
        RadioActivity activity = until(RadioActivity.class);
        ChatFragment chat = fragment(activity, ChatFragment.class);
        // The radio screen joins the room and loads a first page of 20 rows, even though 22 are
        // stored.
        until(() -> chatServer.userCount(room) > connections && count(chat) == 20);

        // Another listener writes while the song page is shown: the badge counts it.
        Socket lena = join("lena", room);
        send(lena, "Anyone here, john?");
        TextView badge = activity.findViewById(R.id.tvChatMessageBadge);
        // The badge counts lena's one message while the chat is closed, and the list has grown
        // from 20 to 21.
        until(() -> "1".equals(badge.getText().toString()) && count(chat) == 21);

        activity.findViewById(R.id.flChat).performClick();
        // Position 0 holds the newest message. Others' messages use the left layout and carry a
        // name.
        View other = row(chat, 0);
        assertEquals(View.VISIBLE, other.findViewById(R.id.flLeftMessage).getVisibility());
        assertEquals("lena", text(other, R.id.tvLeftName));
        assertEquals("Anyone here, john?", text(other, R.id.tvLeftMessage));

        // nanoTime makes the text unique, so a match in received or in the store cannot come from
        // an earlier message.
        String mine = "Hi lena " + System.nanoTime();
        type(chat, mine);
        // Waits both for the new row and for the text to reach lena's socket, which proves that it
        // went through the chat server.
        until(() -> count(chat) == 22 && received.stream().anyMatch(m -> m.contains(mine)));
        View own = row(chat, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.flRightMessage).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.flLeftMessage).getVisibility());
        assertEquals(mine, text(own, R.id.tvRightMessage));
        // The server stored the newest message with john as its writer.
        assertEquals(mine, last(room).text);
        assertEquals(store.findUser("john").id, last(room).userId);
        // A message its writer deleted is not shown to the others.
        assertEquals(View.GONE, row(chat, 2).getVisibility());

        // Scrolling up to the oldest shown message loads the page before it.
        chat.recyclerView.scrollToPosition(count(chat) - 1);
        // count() counts adapter items, hidden deleted rows included, so after the older page
        // arrives it equals every stored message in the room: 22 seeded, plus lena's and john's.
        until(() -> count(chat) == store.messages(room).size());
    }

    @Test
    public void guestRoomChatReconnectsAndAsksToLogIn() throws Exception {
        // No token is set, so the app starts as a guest.
        launch(null);
        RadioListItemLayout row = first(until(MainActivity.class), RadioListItemLayout.class);
        String room = "radio_" + row.getRadio().getId();
        int connections = chatServer.userCount(room);
        row.performClick();
        RadioActivity activity = until(RadioActivity.class);
        ChatFragment chat = fragment(activity, ChatFragment.class);
        activity.findViewById(R.id.flChat).performClick();
        until(() -> chatServer.userCount(room) > connections);
        // A guest still joins the room, and no connection error is shown.
        assertEquals(View.GONE, chat.connectionErrorLayout.getVisibility());

        // The server drops every connection in the room. The fragment is expected to show its
        // error layout with a retry button.
        chatServer.disconnectAll(room);
        View retry = chat.connectionErrorLayout.findViewById(R.id.btnRetry);
        until(() -> chat.connectionErrorLayout.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE);
        retry.performClick();
        // After retry the error is gone and the room has a connection again.
        until(() -> chat.connectionErrorLayout.getVisibility() == View.GONE && chatServer.userCount(room) > 0);

        // The stored count before typing, used to show that the guest's message was never sent.
        int messages = store.messages(room).size();
        type(chat, "Let me in");
        // Sending as a guest brings up the login alert instead, and its positive button leads to
        // LoginActivity.
        View alert = alert();
        assertEquals(activity.getString(R.string.chat_fragment_login_alert_message), text(alert, R.id.tvMessage));
        alert.findViewById(R.id.btnPositive).performClick();
        until(LoginActivity.class);
        assertEquals(messages, store.messages(room).size());
    }

    @Test
    public void deleteOwnMessageOnThePodcastScreen() throws Exception {
        launch("john");
        first(until(MainActivity.class), PodcastListItemLayout.class).performClick();
        PodcastActivity activity = until(PodcastActivity.class);
        String room = "podcast_" + activity.getPodcast().getId();
        ChatFragment chat = fragment(activity, ChatFragment.class);
        activity.findViewById(R.id.llChat).performClick();
        // Waits until the podcast room is joined and its messages are listed.
        until(() -> chatServer.userCount(room) > 0 && count(chat) > 0);

        String mine = "Oops " + System.nanoTime();
        int before = count(chat);
        type(chat, mine);
        until(() -> count(chat) == before + 1);
        assertEquals(mine, text(row(chat, 0), R.id.tvRightMessage));
        Store.Message message = last(room);
        assertEquals(mine, message.text);

        // The delete button is on john's own row, the right-hand layout.
        row(chat, 0).findViewById(R.id.ibRightDelete).performClick();
        View alert = alert();
        assertEquals(activity.getString(R.string.chat_fragment_delete_message_alert_message), text(alert, R.id.tvMessage));
        alert.findViewById(R.id.btnPositive).performClick();
        // The row is removed, so the count drops back to its former value, unlike the deleted
        // message in the radio room that stayed as a hidden row. The store flags the message
        // deleted.
        until(() -> message.deleted && count(chat) == before
                && Device.findAll(chat.recyclerView, TextView.class).stream().noneMatch(t -> t.isShown() && mine.contentEquals(t.getText())));
    }

    @Test
    public void inboxListsRoomsRefreshesOnAPushAndOpensTheChat() throws Exception {
        Store.User ayse = store.findUser("ayse");
        Store.User john = store.findUser("john");
        // The one-to-one room between ayse and john. Its channel name is "user_" plus the room id,
        // the same form used below.
        Store.ChatRoom room = store.roomOf(ayse, john);
        String first = "Are you there? " + System.nanoTime();
        store.addMessage("user_" + room.id, ayse, first);
        launch("john");
        until(MainActivity.class).findViewById(R.id.llMessages).performClick();
        MessagesActivity inbox = until(MessagesActivity.class);
        ChatRoomListItemLayout item = first(inbox, ChatRoomListItemLayout.class);
        assertEquals("ayse", text(item, R.id.tvName));
        assertEquals(first, text(item, R.id.tvMessage));
        // The message from ayse is unread, so the row shows the unread badge.
        assertEquals(View.VISIBLE, item.findViewById(R.id.vUnreadMessageBadge).getVisibility());

        String second = "Hello? " + System.nanoTime();
        store.addMessage("user_" + room.id, ayse, second);
        // deliver returns the thread that handles the push. join waits for it, so the polling
        // below starts after the app has received the push.
        push(ayse.id, second).join();
        until(() -> second.equals(text(first(inbox, ChatRoomListItemLayout.class), R.id.tvMessage)));

        first(inbox, ChatRoomListItemLayout.class).findViewById(R.id.llRoot).performClick();
        UserChatActivity activity = until(UserChatActivity.class);
        assertEquals("ayse", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        // The chat screen shows at most a first page of 20 rows. Opening the chat marks ayse's
        // messages read for john.
        until(() -> fragment(activity, ChatFragment.class) != null
                && count(fragment(activity, ChatFragment.class)) == Math.min(20, store.messages("user_" + room.id).size())
                && store.unread(room, john) == 0);
        assertEquals(second, text(row(fragment(activity, ChatFragment.class), 0), R.id.tvLeftMessage));
    }

    @Test
    public void oneToOneChatFromAProfile() throws Exception {
        launch("john");
        RadioListItemLayout row = first(until(MainActivity.class), RadioListItemLayout.class);
        // Lena's message is the newest in the radio room, so row 0 is hers and its name opens her
        // profile.
        store.addMessage("radio_" + row.getRadio().getId(), store.findUser("lena"), "Message me!");
        row.performClick();
        RadioActivity radio = until(RadioActivity.class);
        radio.findViewById(R.id.flChat).performClick();
        ChatFragment roomChat = fragment(radio, ChatFragment.class);
        until(() -> count(roomChat) > 0);
        row(roomChat, 0).findViewById(R.id.tvLeftName).performClick();
        View message = until(ProfileActivity.class).findViewById(R.id.btnMessage);
        // The message button is clicked only once the profile has loaded and shown it.
        until(message::isShown);
        message.performClick();

        UserChatActivity activity = until(UserChatActivity.class);
        Store.User john = store.findUser("john");
        Store.User lena = store.findUser("lena");
        Store.ChatRoom chatRoom = store.roomOf(john, lena);
        String room = "user_" + chatRoom.id;
        // The chat screen is titled with lena's name and has joined the room before lena connects
        // to it.
        until(() -> "lena".equals(text(activity.getWindow().getDecorView(), R.id.tvTitle))
                && fragment(activity, ChatFragment.class) != null && chatServer.userCount(room) > 0);
        ChatFragment chat = fragment(activity, ChatFragment.class);
        Socket other = join("lena", room);

        String mine = "Hi lena, nice taste " + System.nanoTime();
        type(chat, mine);
        until(() -> received.stream().anyMatch(m -> m.contains(mine)) && count(chat) > 0);
        assertEquals(mine, text(row(chat, 0), R.id.tvRightMessage));
        int shown = count(chat);
        send(other, "Thanks john!");
        // Lena's reply arrives while the chat is open, so it is counted as read at once.
        until(() -> count(chat) == shown + 1 && store.unread(chatRoom, john) == 0);
        assertEquals("Thanks john!", text(row(chat, 0), R.id.tvLeftMessage));

        // A push about the chat that is open shows no notification; one from someone else does.
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        int notifications = shadowOf(manager).size();
        push(lena.id, "Thanks john!").join();
        // until(() -> true) runs step at least once, giving the main looper a frame to handle the
        // push before the count is read.
        until(() -> true);
        assertEquals(notifications, shadowOf(manager).size());
        push(store.findUser("ayse").id, "Hi john").join();
        until(() -> true);
        // A push from ayse, whose chat is not open, adds exactly one notification.
        assertEquals(notifications + 1, shadowOf(manager).size());
    }

    // region Helpers

    /**
     * Starts the app from the launcher as this seed user, or as a guest for null.
     */
    private void launch(String username) throws Exception {
        // Stores a token that the server issued for that user, so the app starts signed in as
        // them.
        if (username != null) {
            PreferenceHelper.getInstance(App.getInstance()).setToken(store.issueToken(store.findUser(username)));
        }
        open(App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName()));
    }

    /**
     * Starts an activity over the one on top and shows its window, which takes the focus.
     */
    private void open(Intent intent) throws Exception {
        // The covered activity is paused and stopped before the new one starts, as the platform
        // does when one activity covers another.
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        // CLEAR_TASK destroys every activity below, and the new one becomes the only entry in the
        // stack.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.destroy();
            }
            stack.clear();
        }
        // The class comes from the intent's component, so the intent must name one explicitly.
        // setup() runs the activity up to resumed and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        // An activity that finished during its first frame, such as one that moved straight on,
        // gets no visibility or focus. The next step pops it.
        if (!controller.get().isFinishing()) {
            controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            controller.windowFocusChanged(true);
        }
    }

    /**
     * Follows one change (an activity the app started, or the top one finishing), then moves the
     * clock by one frame.
     */
    private void step() throws Exception {
        // Each call takes at most one started intent, so a screen that starts another and finishes
        // is handled over two steps: first the new screen opens, then the finished one is removed.
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        if (next != null) {
            open(next);
        } else if (!stack.isEmpty() && current().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                top().restart().resume().windowFocusChanged(true);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }

    /**
     * Each poll runs one step before checking, so the condition always sees the state after a
     * frame. The time limit comes from Host.waitFor.
     */
    private void until(Callable<Boolean> condition) throws Exception {
        Host.waitFor(() -> {
            step();
            return condition.call();
        });
    }

    private <T extends Activity> T until(Class<T> type) throws Exception {
        until(() -> type.isInstance(current()));
        return type.cast(current());
    }

    /**
     * Throws if the stack is empty, since top() reads the last entry.
     */
    private Activity current() {
        return top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * The other person: a socket.io connection to the room with the user's chat token.
     */
    private Socket join(String username, String room) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this person a connection of its own, apart from any connection the app
        // holds.
        options.forceNew = true;
        // The chat server reads the user's chat token and the room from the query.
        options.query = "token=" + store.issueChatToken(store.findUser(username)) + "&roomId=" + room;
        Socket socket = IO.socket("http://127.0.0.1:" + Host.servers().getChatPort() + "/", options);
        // Every message event is decrypted with the servers' crypto and added to received.
        socket.on(Socket.EVENT_MESSAGE, args -> received.add(Host.servers().getCrypto().decrypt(args[0].toString())));
        int connections = chatServer.userCount(room);
        socket.connect();
        sockets.add(socket);
        // Returns only once the server counts one more user in the room than before the connect.
        until(() -> chatServer.userCount(room) > connections);
        return socket;
    }

    private static void send(Socket socket, String text) {
        // The text is placed into the JSON without escaping, so the texts passed here contain no
        // quote or backslash.
        socket.send(Host.servers().getCrypto().encrypt("{\"type\":" + ChatServer.CHAT_MESSAGE_REQUEST + ",\"text\":\"" + text + "\"}"));
    }

    /**
     * Delivers a chat push (NotificationType.USER_CHAT) from this user, as the push service does.
     */
    private static Thread push(int fromUserId, String message) {
        Map<String, String> data = new HashMap<>();
        // The type "3" and the fromUserId key decide which chat the push belongs to. The test
        // above expects no notification when that chat is open.
        data.put("type", "3");
        data.put("fromUserId", String.valueOf(fromUserId));
        data.put("title", "New message");
        data.put("message", message);
        return FirebaseMessagingService.deliver(App.getInstance(), new RemoteMessage(data));
    }

    private static void type(ChatFragment chat, String text) {
        ((EditText) chat.sendMessageLayout.findViewById(R.id.etMessage)).setText(text);
        // Clicks send after setting the text, as a user would, so the fragment's own send path
        // runs.
        chat.sendMessageLayout.findViewById(R.id.fabSend).performClick();
    }

    private Store.Message last(String room) {
        List<Store.Message> messages = store.messages(room);
        // Throws if the room has no stored messages.
        return messages.get(messages.size() - 1);
    }

    private static int count(ChatFragment chat) {
        // Zero until the list has an adapter, which lets conditions be polled before the screen
        // has loaded.
        return chat.recyclerView.getAdapter() == null ? 0 : chat.recyclerView.getAdapter().getItemCount();
    }

    /**
     * The row at this position, once the list has laid out its latest change.
     */
    private View row(ChatFragment chat, int position) throws Exception {
        // Waits until the list has no pending changes or layout and the holder for the position
        // exists, so the row returned belongs to the latest data.
        until(() -> !chat.recyclerView.hasPendingAdapterUpdates() && !chat.recyclerView.isLayoutRequested()
                && chat.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return chat.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The app's alert dialog, once it has come into view.
     */
    private View alert() throws Exception {
        // Waits until the latest dialog is showing and its root has fully faded in before its
        // buttons are used.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.flRoot).getAlpha() == 1f);
        return ShadowDialog.getLatestDialog().findViewById(R.id.flRoot);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view counts. Until then null is returned, which callers wait
            // on.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private <T extends View> T first(Activity activity, Class<T> type) throws Exception {
        // Waits until at least one such view is in the window, then returns the first one that
        // findAll gives.
        until(() -> !Device.findAll(activity.getWindow().getDecorView(), type).isEmpty());
        return Device.findAll(activity.getWindow().getDecorView(), type).get(0);
    }

    // endregion
}
