package com.norvemex.chadio.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.NotificationType;
import com.norvemex.chadio.controller.activity.LoginActivity;
import com.norvemex.chadio.controller.activity.MessagesActivity;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.base.BaseFragment;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.controller.base.BaseUtilityFragment;
import com.norvemex.chadio.manager.IapManager;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetUserUnreadChatAndMessageCountRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserUnreadChatAndMessageCountResponse;
import com.norvemex.chadio.service.NotificationMessageService;
import com.norvemex.chadio.view.widget.ProfileImageView;

/**
 * Content of MainActivity's drawer: the user's own profile (or login for a guest), the inbox with
 * its unread count, and the subscription offer for users who are not premium. Every item click
 * sends EVENT_MENU_ITEM_CLICKED, on which MainActivity closes the drawer.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent through the activity when any menu item is clicked, with no data.
     */
    public static final int EVENT_MENU_ITEM_CLICKED = BaseUtilityFragment.getNewEventId();

    /**
     * Each field is set by MenuFragment_ViewBinding, which throws if the layout lacks the id.
     */
    @BindView(R.id.llProfile)
    LinearLayout llProfile;
    @BindView(R.id.profileImageView)
    ProfileImageView profileImageView;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvProfileDetail)
    TextView tvProfileDetail;
    @BindView(R.id.llMessages)
    LinearLayout llMessages;
    @BindView(R.id.tvUnreadCount)
    TextView tvUnreadCount;
    @BindView(R.id.llPremium)
    LinearLayout llPremium;

    /**
     * Made on the first premium click and kept, since it registers itself with the activity.
     */
    private IapManager iapManager;

    /**
     * A new chat message changes the unread count, so it is asked for again.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gives null, which matches no type and is ignored.
            NotificationType type = (NotificationType) intent.getSerializableExtra(NotificationMessageService.EXTRA_NOTIFICATION_TYPE);

            if (type == NotificationType.USER_CHAT) {
                // Any other notification type leaves the count as it is.
                loadUnreadCount();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drawer_menu;
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        if (apiMethod == ApiMethod.GET_USER_UNREAD_CHAT_AND_MESSAGE_COUNT && isSuccess) {
            // Only the message count is shown; a failed call leaves the previous count on screen.
            int messageCount = ((GetUserUnreadChatAndMessageCountResponse) baseResponse).getMessageCount();

            tvUnreadCount.setText(String.valueOf(messageCount));
            // Zero hides the badge rather than showing 0.
            tvUnreadCount.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The drawer closes first, whatever the item opens.
        sendEvent(EVENT_MENU_ITEM_CLICKED);

        if (v == llProfile) {
            // A guest has no profile of its own, so it is offered the login instead.
            if (getApp().isLoggedIn()) {
                ProfileActivity.start(activity, getApp().getMyUser());
            } else {
                LoginActivity.start(activity);
            }
        } else if (v == llMessages) {
            MessagesActivity.start(activity);
        } else if (v == llPremium) {
            if (iapManager == null) {
                // The cast requires the hosting activity to be a BaseManagerActivity.
                iapManager = new IapManager((BaseManagerActivity) activity);
            }
            iapManager.subscribe();
        }
    }

    /**
     * The user may have logged in, or become premium, while another screen was open, so the menu
     * is filled again on every start.
     */
    @Override
    public void onStarted() {
        super.onStarted();

        bindUser();
        loadUnreadCount();
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(context, notificationReceiver,
                new IntentFilter(NotificationMessageService.ACTION_NOTIFICATION_RECEIVED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Paired with the registration in onStarted.
        context.unregisterReceiver(notificationReceiver);
    }

    @Override
    public void prepareUI() {
        // Hidden until the first count arrives, so no empty badge shows.
        tvUnreadCount.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        // The fragment handles all three clicks itself and tells them apart by view identity.
        llProfile.setOnClickListener(this);
        llMessages.setOnClickListener(this);
        llPremium.setOnClickListener(this);
    }

    private void bindUser() {
        User user = getApp().getMyUser();

        // A user object may exist for a guest too, so isLoggedIn decides, not null alone.
        if (user != null && user.isLoggedIn()) {
            tvUsername.setText(user.getUsername());
            tvProfileDetail.setText(R.string.menu_fragment_profile_detail_text);
            profileImageView.setImageUrl(user.getPhotoUrl());
        } else {
            tvUsername.setText(R.string.menu_fragment_guest_name_text);
            tvProfileDetail.setText(R.string.menu_fragment_guest_detail_text);
            profileImageView.setImageUrl(null);
        }

        // Premium users have nothing to buy, so the offer is hidden.
        llPremium.setVisibility(getApp().isPremiumUser() ? View.GONE : View.VISIBLE);
    }

    private void loadUnreadCount() {
        // The answer comes back through onApiResponseReceive.
        sendRequest(new GetUserUnreadChatAndMessageCountRequest());
    }
}
