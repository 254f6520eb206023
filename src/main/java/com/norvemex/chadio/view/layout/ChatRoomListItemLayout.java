/*
 * Shows one row in a list of chat rooms: the other participant's photo and name, the room's last
 * message text, and an unread badge. The constructor inflates and binds the views, stores the
 * hosting activity and the app's current user, and attaches the row click. fillContent then works
 * out which of the room's two users is the other one. A tap opens the user chat screen for the
 * last room passed to fillContent.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.UserChatActivity;
import com.norvemex.chadio.model.ChatRoom;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class ChatRoomListItemLayout extends RelativeLayout {

    @BindView(R.id.profileImageView)
    ProfileImageView profileImageView;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.vUnreadMessageBadge)
    View vUnreadMessageBadge;

    private ChatRoom chatRoom;
    /**
     * Comes from casting the constructor's context, so this view must be built with an Activity
     * context, or a ClassCastException follows.
     */
    private Activity activity;
    /**
     * currentUser starts as the app's user and is replaced by the room's copy on each fillContent.
     * Only its id is compared, so the swap keeps the check working.
     */
    private User currentUser, otherUser;

    public ChatRoomListItemLayout(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_chat_room_item, this, true);
        ButterKnife.bind(this);
        // The listener field is already set here, because field initializers run before the rest
        // of the constructor body.
        activity = (Activity) context;
        currentUser = App.getInstance().getMyUser();
        llRoot.setOnClickListener(rootClickListener);
    }

    public void fillContent(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;

        User user1 = chatRoom.getUser1();
        User user2 = chatRoom.getUser2();
        // If the current id matches neither user, the else branch still treats user1 as the other
        // user. For example, with ids 5 and 9 and current id 9, user1 (5) is shown.
        boolean isCurrentUserUser1 = user1.getId() == currentUser.getId();
        if (isCurrentUserUser1) {
            currentUser = user1;
            otherUser = user2;
        } else {
            currentUser = user2;
            otherUser = user1;
        }

        // The badge is set both ways, so a reused row does not keep a previous room's badge.
        vUnreadMessageBadge.setVisibility(chatRoom.isUnreadMessageAvailable() ? VISIBLE : GONE);
        profileImageView.setImageUrl(otherUser.getPhotoUrl());
        tvName.setText(otherUser.getUsername());
        tvMessage.setText(chatRoom.getLastMessage().getText());
    }

    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (llRoot == view) {
                UserChatActivity.start(activity, chatRoom);
            }
        }
    };

}
