package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.controller.fragment.ChatFragment;
import com.norvemex.chadio.model.ChatRoom;
import com.norvemex.chadio.model.request.GetUserChatRoomRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserChatRoomResponse;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Private chat with one other user. Opened with a room, it shows the room at once; opened with a
 * user id, it first asks the server for the room with that user. The room is then handed to a
 * ChatFragment, which loads the messages, joins the socket room and marks the room read each time
 * it starts.
 */
public class UserChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys from the counter in getNewExtraId only match in the process that made the intent, which
     * suits start calls from within the app.
     */
    private static final String EXTRA_USER_ID = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_CHAT_ROOM = BaseUtilityActivity.getNewExtraId();

    /**
     * Id of the other user in the chat that was started last. NotificationMessageService reads it
     * while this screen is the active one, to hold back notifications from that user.
     */
    public static int sUserId;

    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    private int userId;
    private ChatRoom chatRoom;

    /**
     * Opens the chat with a user; the room is looked up, or made, by the server.
     *
     * @param activity the activity to start from
     * @param userId id of the other user
     */
    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, UserChatActivity.class);

        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    /**
     * Opens a chat room the user already has, such as a row of the inbox.
     *
     * @param activity the activity to start from
     * @param chatRoom the room to show
     */
    public static void start(Activity activity, ChatRoom chatRoom) {
        Intent intent = new Intent(activity, UserChatActivity.class);

        // The other user's id goes in as well, so onStarted can set sUserId before any room is
        // read; the room must carry its other user.
        intent.putExtra(EXTRA_USER_ID, chatRoom.getOtherUser().getId());
        intent.putExtra(EXTRA_CHAT_ROOM, chatRoom);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_chat_room;
    }

    @Override
    public void assignObjects() {
        // Both start methods put this extra, so -1 shows only for an intent built some other way.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        // Null when started with a user id; the room then comes from GET_USER_CHAT_ROOM.
        chatRoom = (ChatRoom) getIntent().getSerializableExtra(EXTRA_CHAT_ROOM);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        super.onApiResponseReceive(apiMethod, baseResponse, isSuccess);

        if (apiMethod == ApiMethod.GET_USER_CHAT_ROOM) {
            // On failure the spinner stops and the error snackbar stays the only content.
            skvProgress.setVisibility(View.GONE);

            if (isSuccess) {
                // showChatRoom reads the room's other user at once, so a successful answer must
                // carry a room that has one.
                chatRoom = ((GetUserChatRoomResponse) baseResponse).getChatRoom();
                showChatRoom();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ibBack) {
            onBackPressed();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        if (chatRoom != null) {
            showChatRoom();
        } else {
            loadChatRoom();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // Set on every start, so returning to an older chat screen makes its user current again.
        sUserId = userId;
    }

    @Override
    public void prepareUI() {
        // The spinner shows only while a room still has to be fetched, the same test onLayoutReady
        // uses to pick its path.
        skvProgress.setVisibility(chatRoom == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }

    private void loadChatRoom() {
        GetUserChatRoomRequest request = new GetUserChatRoomRequest();

        request.setOtherUserId(userId);
        sendRequest(request);
    }

    /**
     * ChatFragment picks its kind of room in assignObjects, so the room is set before the fragment
     * is added. The answer may come while the screen is stopped, hence the state-loss commit.
     */
    private void showChatRoom() {
        tvTitle.setText(chatRoom.getOtherUser().getUsername());

        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setChatRoom(chatRoom);

        // replace, not add: should showChatRoom run again, the new fragment takes the old one's
        // place in the container instead of stacking on it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flChatContainer, chatFragment)
                .commitAllowingStateLoss();
    }
}
