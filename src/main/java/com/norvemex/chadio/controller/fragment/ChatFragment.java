/*
 * Shows and updates the messages of one chat: a radio's, a podcast's or a user room's, picked from
 * whichever setter was called. History arrives in pages of 20 through API requests, and deletions
 * through API responses that carry the removed message. Both change the messages list handed to
 * the adapter. Live messages come through a socket that is connected only while the fragment is
 * started, and go to the adapter's addChatMessage. The list is ordered newest first, and the
 * reversed layout draws index 0 at the bottom.
 */
package com.norvemex.chadio.controller.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ChatRoomType;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.base.BaseFragment;
import com.norvemex.chadio.controller.base.BaseUtilityFragment;
import com.norvemex.chadio.manager.SocketManager;
import com.norvemex.chadio.model.ChatRoom;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.request.DeletePodcastChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteRadioChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteUserChatMessageRequest;
import com.norvemex.chadio.model.request.GetPodcastChatMessagesRequest;
import com.norvemex.chadio.model.request.GetRadioChatMessagesRequest;
import com.norvemex.chadio.model.request.GetUserChatRoomMessagesRequest;
import com.norvemex.chadio.model.request.SetUserChatRoomReadRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetPodcastChatMessagesResponse;
import com.norvemex.chadio.model.response.GetRadioChatMessagesResponse;
import com.norvemex.chadio.model.response.GetUserChatRoomMessagesResponse;
import com.norvemex.chadio.view.adapter.ChatListAdapter;
import com.norvemex.chadio.view.layout.ChatFragmentConnectionErrorLayout;
import com.norvemex.chadio.view.layout.SendMessageLayout;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment {

    /**
     * Ids are taken once when the class loads. EVENT_NEW_MESSAGE_RECEIVED is sent before each live
     * message is added.
     */
    public static final int EVENT_CHANGE_PAGE_BUTTON_CLICK = BaseUtilityFragment.getNewEventId();

    public static final int EVENT_NEW_MESSAGE_RECEIVED = BaseUtilityFragment.getNewEventId();

    /**
     * Index 0 is the anchor for fetching newer messages, and the last index is the anchor for
     * fetching older ones.
     */
    private List<ChatMessage> messages;

    @BindView(R.id.connectionErrorLayout) ChatFragmentConnectionErrorLayout connectionErrorLayout;

    private ChatListAdapter adapter;

    private LinearLayoutManager layoutManager;

    private SocketManager socketManager;

    private ChatRoom chatRoom;

    @BindView(R.id.ivHeaderDivider) ImageView ivHeaderDivider;

    /**
     * Login state as of assignObjects. onStarted compares it with the current state to detect a
     * login that happened while the fragment was away.
     */
    private boolean loggedIn;

    @BindView(R.id.recyclerView) EndlessRecyclerView recyclerView;

    @BindView(R.id.sendMessageLayout) SendMessageLayout sendMessageLayout;

    private EndlessRecyclerView.Callback scrollCallback = new EndlessRecyclerView.Callback() {

        @Override
        public void onLoadMore(int page) {
            // Reaching the far end of the list asks for the page older than the last loaded
            // message.
            loadMessages(false, true);
        }

    };

    private SocketManager.Callback socketCallback = new SocketManager.Callback() {

        @Override
        public void onConnect() {

        }

        @Override
        public void onConnectError() {

        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onMessageReceive(ChatMessage message) {
            sendEvent(EVENT_NEW_MESSAGE_RECEIVED);
            addMessage(message);

            // Only when a chat room is set, and only for messages from someone else, so the user's
            // own sends trigger no read request.
            if (chatRoom != null && message.getUser().getId() != getApp().getMyUser().getId())
                markRoomAsRead();
        }

    };

    /**
     * Needs chatRoom to be non-null, and both callers check it first.
     */
    private void markRoomAsRead() {
        SetUserChatRoomReadRequest request = new SetUserChatRoomReadRequest();
        request.setRoomId(chatRoom.getId());
        sendRequest(request);
    }

    private Radio radio;

    private Podcast podcast;

    @Override
    public void assignObjects() {
        messages = new ArrayList<>();
        socketManager = new SocketManager(activity, socketCallback);
        layoutManager = new LinearLayoutManager(context);
        // Reversed layout puts adapter position 0, the newest message, at the bottom.
        layoutManager.setReverseLayout(true);

        loggedIn = getApp().isLoggedIn();

        // Radio wins over podcast, which wins over chat room. The room id is the type's prefix
        // plus the entity id. Room and adapter type are fixed here, so the setters must be called
        // before this runs. With none set, the type stays null and no socket room is set.
        ChatRoomType chatRoomType = null;
        if (radio != null) {
            chatRoomType = ChatRoomType.RADIO;
            socketManager.setRoom(ChatRoomType.RADIO.getRoomIdPrefix() + radio.getId(), ChatRoomType.RADIO);
        } else if (podcast != null) {
            chatRoomType = ChatRoomType.PODCAST;
            socketManager.setRoom(ChatRoomType.PODCAST.getRoomIdPrefix() + podcast.getId(), ChatRoomType.PODCAST);
        } else if (chatRoom != null) {
            chatRoomType = ChatRoomType.USER;
            socketManager.setRoom(ChatRoomType.USER.getRoomIdPrefix() + chatRoom.getId(), ChatRoomType.USER);
        }
        adapter = new ChatListAdapter(context, messages, chatRoomType);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccessful) {
        // Failed responses match no branch and are ignored.
        if (apiMethod == ApiMethod.GET_RADIO_CHAT_MESSAGES && isSuccessful)
            onRadioMessages((GetRadioChatMessagesResponse) baseResponse);
        else if (apiMethod == ApiMethod.GET_PODCAST_CHAT_MESSAGES && isSuccessful)
            onPodcastMessages((GetPodcastChatMessagesResponse) baseResponse);
        else if (apiMethod == ApiMethod.GET_USER_CHAT_ROOM_MESSAGES && isSuccessful)
            onUserRoomMessages((GetUserChatRoomMessagesResponse) baseResponse);
        else if (apiMethod == ApiMethod.DELETE_RADIO_CHAT_MESSAGE && isSuccessful) {
            // The response carries its request, which still holds the deleted message. List.remove
            // matches it by equals, then the whole list is redrawn.
            DeleteRadioChatMessageRequest request = (DeleteRadioChatMessageRequest) baseResponse.getRequest();
            ChatMessage chatMessage = request.getChatMessage();
            messages.remove(chatMessage);
            adapter.notifyDataSetChanged();
        } else if (apiMethod == ApiMethod.DELETE_PODCAST_CHAT_MESSAGE && isSuccessful) {
            DeletePodcastChatMessageRequest request = (DeletePodcastChatMessageRequest) baseResponse.getRequest();
            ChatMessage chatMessage = request.getChatMessage();
            messages.remove(chatMessage);
            adapter.notifyDataSetChanged();
        } else if (apiMethod == ApiMethod.DELETE_USER_CHAT_MESSAGE && isSuccessful) {
            DeleteUserChatMessageRequest request = (DeleteUserChatMessageRequest) baseResponse.getRequest();
            ChatMessage chatMessage = request.getChatMessage();
            messages.remove(chatMessage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        socketManager.connect();
        // True only on the first start after a login that happened while away. loggedIn is set so
        // it fires once, the adapter and endless scroll are reset, and the newest page is loaded
        // again.
        boolean firstLogin = getApp().isLoggedIn() && !loggedIn;
        if (firstLogin) {
            loggedIn = true;
            refreshForLogin();
            loadMessages(false, false);
        } else{
            // With messages already shown, only those newer than index 0 are fetched, catching up
            // on what arrived while the socket was disconnected.
            if (messages.isEmpty()) loadMessages(false, false);
            else loadMessages(true, false);
        }

        // A user room is marked read on every start.
        if (chatRoom != null) markRoomAsRead();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Paired with connect in onStarted, so live messages arrive only between start and stop.
        socketManager.disconnect();
    }

    @Override
    public void prepareUI() {
        sendMessageLayout.setSocketManager(socketManager);
        connectionErrorLayout.setSocketManager(socketManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Podcast screens use another header divider image.
        if (getActivity() instanceof PodcastActivity)
            ivHeaderDivider.setImageResource(R.drawable.img_fragment_header_1);
    }

    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void setListeners() {
        recyclerView.setCallback(scrollCallback);
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    private void scrollToTopIfNeeded() {
        // Positions 0 to 2 count as near the newest end. If the first visible item is 1, the list
        // scrolls to 0 so the new message shows. If it is 10, the user stays where they are in the
        // history.
        boolean isFirst = layoutManager.findFirstVisibleItemPosition() <= 2;
        if (isFirst) recyclerView.scrollToPosition(0);
    }

    private void refreshForLogin() {
        adapter.resetForLogin();
        recyclerView.resetEndlessScrollListener();
    }

    /**
     * Either flag needs a non-empty list: next is anchored on messages.get(0), and previous on the
     * last message. If both are true, next wins. Both false fetches the newest page.
     */
    private void loadMessages(boolean next, boolean previous) {
        if (radio != null) {
            GetRadioChatMessagesRequest request = new GetRadioChatMessagesRequest();
            if (next || previous) {
                if (next) request.setNextChatMessage(messages.get(0));
                else request.setPreviousChatMessage(messages.get(messages.size() - 1));
            }
            request.setRadioId(radio.getId());
            request.setLimit(20);
            sendRequest(request, false);
        } else if (podcast != null) {
            GetPodcastChatMessagesRequest request = new GetPodcastChatMessagesRequest();
            if (next || previous) {
                if (next) request.setNextChatMessage(messages.get(0));
                else request.setPreviousChatMessage(messages.get(messages.size() - 1));
            }
            request.setPodcastId(podcast.getId());
            request.setLimit(20);
            sendRequest(request, false);
        } else if (chatRoom != null) {
            GetUserChatRoomMessagesRequest request = new GetUserChatRoomMessagesRequest();
            if (next || previous) {
                if (next) request.setNextChatMessage(messages.get(0));
                else request.setPreviousChatMessage(messages.get(messages.size() - 1));
            }
            request.setRoomId(chatRoom.getId());
            request.setLimit(20);
            sendRequest(request, false);
        }
    }

    private void onRadioMessages(GetRadioChatMessagesResponse response) {
        // The request's flags say where the page belongs, so initial, older and newer pages share
        // one path.
        addMessages(response.getMessages(), ((GetRadioChatMessagesRequest) response.getRequest()).isRequestForPreviousChatMessages(), ((GetRadioChatMessagesRequest) response.getRequest()).isRequestForNextChatMessages());
    }

    private void onPodcastMessages(GetPodcastChatMessagesResponse response) {
        addMessages(response.getMessages(), ((GetPodcastChatMessagesRequest) response.getRequest()).isRequestForPreviousChatMessages(), ((GetPodcastChatMessagesRequest) response.getRequest()).isRequestForNextChatMessages());
    }

    private void onUserRoomMessages(GetUserChatRoomMessagesResponse response) {
        addMessages(response.getMessages(), ((GetUserChatRoomMessagesRequest) response.getRequest()).isRequestForPreviousChatMessages(), ((GetUserChatRoomMessagesRequest) response.getRequest()).isRequestForNextChatMessages());
    }

    /**
     * Older pages are appended and announced as a range from the old size: 40 held plus 20 new
     * gives positions 40 to 59. Newer pages are inserted at 0. An initial page is appended and the
     * whole list is redrawn. The parameter shadows the field, hence this.messages.
     */
    private void addMessages(List<ChatMessage> messages, boolean isPrevious, boolean isNext) {
        int size = messages.size();

        if (isPrevious) {
            int i = this.messages.size();
            this.messages.addAll(messages);
            adapter.notifyItemRangeInserted(i, size);
        } else if (isNext) {
            this.messages.addAll(0, messages);
            adapter.notifyItemRangeInserted(0, size);
        } else {
            this.messages.addAll(messages);
            adapter.notifyDataSetChanged();
        }
    }

    private void addMessage(ChatMessage message) {
        // Paging is off while the live message is inserted and the list may scroll. It is turned
        // back on in a runnable posted to the view's queue, so it resumes after the current UI
        // work.
        recyclerView.setPagingEnabled(false);
        adapter.addChatMessage(message);
        scrollToTopIfNeeded();
        recyclerView.post(new Runnable() {

            @Override
            public void run() {
                recyclerView.setPagingEnabled(true);
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

}
