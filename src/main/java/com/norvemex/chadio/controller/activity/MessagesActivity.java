/*
 * Lists the user's chat rooms. A GetUserAllChatRoomsRequest is sent each time the screen starts,
 * and again when a USER_CHAT notification broadcast arrives while the screen is started. Each
 * successful reply replaces the contents of the list shared with the adapter. The receiver is
 * registered in onStarted and unregistered in onStopped, so those two calls must stay paired.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.NotificationType;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.helper.NotificationHelper;
import com.norvemex.chadio.model.ChatRoom;
import com.norvemex.chadio.model.request.GetUserAllChatRoomsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserAllChatRoomsResponse;
import com.norvemex.chadio.view.adapter.ChatRoomListAdapter;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MessagesActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ivHeaderDivider)
    ImageView ivHeaderDivider;
    @BindView(R.id.recyclerView)
    EndlessRecyclerView recyclerView;
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * replaced.
     */
    private List<ChatRoom> chatRooms;
    private ChatRoomListAdapter chatRoomAdapter;
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other notification types are ignored, and a missing extra gives null, which also
            // does not match.
            NotificationType type = (NotificationType) intent.getSerializableExtra("EXTRA_NOTIFICATION_TYPE");

            if (type == NotificationType.USER_CHAT) {
                sendRequest(new GetUserAllChatRoomsRequest());
            }
        }
    };

    private void showChatRooms(GetUserAllChatRoomsResponse response) {
        // Clearing and then adding all replaces the contents; if the reply holds no rooms, the
        // error text shows in place of the list.
        chatRooms.clear();
        chatRooms.addAll(response.getChatRooms());
        chatRoomAdapter.notifyDataSetChanged();
        if (chatRooms.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvEmptyListError.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyListError.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessagesActivity.class);

        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        chatRooms = new ArrayList<>();
        chatRoomAdapter = new ChatRoomListAdapter(context, chatRooms);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        // The base handling runs before this screen's own handling of the reply.
        super.onApiResponseReceive(apiMethod, baseResponse, isSuccess);

        if (apiMethod == ApiMethod.GET_USER_ALL_CHAT_ROOMS && isSuccess) {
            showChatRooms((GetUserAllChatRoomsResponse) baseResponse);
        }
    }

    @Override
    public void onClick(View v) {
        if (ibBack == v) {
            onBackPressed();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // Opening the screen clears the chat notification and the launcher badge count.
        NotificationHelper.clearNotification(context, NotificationHelper.NOTIFICATION_ID_USER_CHAT);
        ShortcutBadger.removeCount(context);
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // A fresh request on every start keeps the list current after returning to the screen.
        registerReceiver(notificationReceiver, new IntentFilter("ACTION_NOTIFICATION_RECEIVED"));
        sendRequest(new GetUserAllChatRoomsRequest());
    }

    @Override
    public void onStopped() {
        super.onStopped();

        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void prepareUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(chatRoomAdapter);
        // The empty-list text stays hidden until the first reply decides which view to show.
        tvEmptyListError.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
    }
}
