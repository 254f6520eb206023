/*
 * Renders one chat message row: the current user's messages go in a right-hand bubble with a
 * delete button, and other users' messages go in a left-hand bubble with name and avatar. The list
 * owner calls setChatRoomType, then setChatMessage with the row's position and the whole message
 * list. Neighbouring messages in that list decide the bubble shape and whether the name and avatar
 * repeat. Avatar or name clicks open the sender's profile, and the delete button confirms before
 * sending the delete request that matches the stored room type. Both setters must run before any
 * click, because the handlers read the stored message and room type.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ChatRoomType;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.DeletePodcastChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteRadioChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteUserChatMessageRequest;
import com.norvemex.chadio.view.widget.ProfileImageView;

import java.util.List;

public class ChatMessageListItemLayout extends BaseLayout implements View.OnClickListener {

    @BindView(R.id.flRightMessage)
    FrameLayout flRightMessage;

    @BindView(R.id.tvRightMessage)
    TextView tvRightMessage;

    @BindView(R.id.ibRightDelete)
    ImageButton ibRightDelete;


    @BindView(R.id.flLeftMessage)
    FrameLayout flLeftMessage;

    @BindView(R.id.pivLeft)
    ProfileImageView pivLeft;

    @BindView(R.id.tvLeftMessage)
    TextView tvLeftMessage;

    @BindView(R.id.tvLeftName)
    TextView tvLeftName;

    /**
     * Set on every setChatMessage call and read later by the profile click and the delete
     * requests, so it always refers to the row's latest bound message.
     */
    private ChatMessage chatMessage;
    /**
     * Decides which delete request is sent. If it was never set, or holds a type other than the
     * three checked, confirming the dialog sends nothing.
     */
    private ChatRoomType chatRoomType;

    public ChatMessageListItemLayout(Context context) {
        super(context, R.layout.layout_chat_message_list_item);
    }

    @Override
    public void onClick(View view) {
        // Both the avatar and the name open the same profile, taken from the stored message's
        // user.
        if (view == pivLeft || view == tvLeftName) {
            ProfileActivity.start(activity, chatMessage.getUser());
        } else if (view == ibRightDelete) {
            showDeleteDialog();
        }
    }

    public void setChatMessage(ChatMessage chatMessage, int position, List<ChatMessage> messages) {
        this.chatMessage = chatMessage;
        // A deleted message collapses the whole row. Because rows are reused, the else branch must
        // set VISIBLE again, or a row that once held a deleted message would stay hidden.
        if (chatMessage.isDeleted()) {
            this.setVisibility(GONE);

        } else {
            this.setVisibility(VISIBLE);
            // The side is chosen by the user's isMyUser, while bindMyMessage checks its neighbour
            // with isMyMessage on the message.
            if (chatMessage.getUser().isMyUser()) {
                bindMyMessage(chatMessage, position, messages);
            } else {
                bindOtherMessage(chatMessage, position, messages);
            }
        }
    }

    public void setChatRoomType(ChatRoomType chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    @Override
    public void setListeners() {
        super.setListeners();

        pivLeft.setOnClickListener(this);
        tvLeftName.setOnClickListener(this);
        ibRightDelete.setOnClickListener(this);
    }

    private void bindMyMessage(ChatMessage message, int position, List<ChatMessage> messages) {
        // Both containers are switched on every bind, since a reused row may last have shown the
        // other side.
        flLeftMessage.setVisibility(View.GONE);
        flRightMessage.setVisibility(View.VISIBLE);
        tvRightMessage.setText(message.getText());

        // The shape depends on the previous message. At position 0, or when the previous message
        // is not mine, the bottom-right variant is used. For example, if messages 3 and 4 are both
        // mine, 4 gets the plain right shape and 3 gets whatever its own predecessor decides.
        boolean isFirst = position == 0;
        if (isFirst) {
            tvRightMessage.setBackgroundResource(R.drawable.shape_chat_fragment_bottom_right_message_bg);
        } else {
            boolean isLastMessageMine = messages.get(position - 1).isMyMessage();
            if (isLastMessageMine) {
                tvRightMessage.setBackgroundResource(R.drawable.shape_chat_fragment_right_message_bg);
            } else {
                tvRightMessage.setBackgroundResource(R.drawable.shape_chat_fragment_bottom_right_message_bg);
            }
        }
    }

    private void bindOtherMessage(ChatMessage message, int position, List<ChatMessage> messages) {
        flLeftMessage.setVisibility(View.VISIBLE);
        flRightMessage.setVisibility(View.GONE);
        tvLeftMessage.setText(message.getText());
        tvLeftName.setText(message.getUsername());
        pivLeft.setImageUrl(message.getUserThumbUrl());

        // This checks the next message instead. The name and avatar show only at the last index or
        // when the next message's user differs by equals. With three messages from one user at
        // positions 0 to 2, positions 0 and 1 hide them and 2 shows them with the top-left shape.
        boolean isLastItem = position == messages.size() - 1;
        if (isLastItem) {
            tvLeftName.setVisibility(View.VISIBLE);
            pivLeft.setVisibility(View.VISIBLE);
            tvLeftMessage.setBackgroundResource(R.drawable.shape_chat_fragment_top_left_message_bg);
        } else {
            User nextMessageUser = messages.get(position + 1).getUser();
            boolean areUsersEqual = message.getUser().equals(nextMessageUser);
            if (areUsersEqual) {
                tvLeftName.setVisibility(View.GONE);
                pivLeft.setVisibility(View.GONE);
                tvLeftMessage.setBackgroundResource(R.drawable.shape_chat_fragment_left_message_bg);
            } else {
                tvLeftName.setVisibility(View.VISIBLE);
                pivLeft.setVisibility(View.VISIBLE);
                tvLeftMessage.setBackgroundResource(R.drawable.shape_chat_fragment_top_left_message_bg);
            }
        }
    }

    /**
     * The three delete methods differ only in request class: each wraps the stored message and
     * passes it to the base class's sendRequest.
     */
    private void deleteUserMessage() {
        DeleteUserChatMessageRequest request = new DeleteUserChatMessageRequest();
        request.setChatMessage(chatMessage);
        sendRequest(request);
    }

    /**
     * Cancelling does nothing, so the message stays. Only the positive button sends a request.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setMessage(getString(R.string.chat_fragment_delete_message_alert_message));
        alertDialog.setPositiveButtonText(getString(R.string.chat_fragment_delete_message_alert_positive_button));
        alertDialog.setNegativeButtonText(getString(R.string.button_cancel));
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // The room type is read when the button is pressed, not when the dialog opens, so
                // a setChatRoomType call in between takes effect.
                if (chatRoomType == ChatRoomType.RADIO) {
                    deleteRadioMessage();
                } else if (chatRoomType == ChatRoomType.PODCAST) {
                    deletePodcastMessage();
                } else if (chatRoomType == ChatRoomType.USER) {
                    deleteUserMessage();
                }
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        alertDialog.show(activity);
    }

    private void deletePodcastMessage() {
        DeletePodcastChatMessageRequest request = new DeletePodcastChatMessageRequest();
        request.setChatMessage(chatMessage);
        sendRequest(request);
    }

    private void deleteRadioMessage() {
        DeleteRadioChatMessageRequest request = new DeleteRadioChatMessageRequest();
        request.setChatMessage(chatMessage);
        sendRequest(request);
    }

}
