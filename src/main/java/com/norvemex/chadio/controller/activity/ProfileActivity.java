/*
 * Shows a user's profile in two passes, because its content lives inside a RecyclerView item. On
 * the first pass layoutReady is false, so the view-dependent overrides do nothing except
 * prepareUI, which installs a LayoutAsListAdapter that inflates the profile list layout.
 * onLayoutReady posts a runnable that sets layoutReady and reruns createViews, assignObjects,
 * setListeners and prepareUI against the inflated views. It then requests the profile and shows an
 * interstitial ad. bindUser fills the views when the profile arrives or after the user edits their
 * own profile, and follow taps update the count and button at once, without waiting for the
 * server.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.manager.AdManager;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.AddUserFollowerRequest;
import com.norvemex.chadio.model.request.GetUserProfileRequest;
import com.norvemex.chadio.model.request.RemoveUserFollowerRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserProfileResponse;
import com.norvemex.chadio.utility.UiUtil;
import com.norvemex.chadio.view.adapter.LayoutAsListAdapter;
import com.norvemex.chadio.view.layout.UserFollowingArtistListLayout;
import com.norvemex.chadio.view.layout.UserLikedSongListLayout;
import com.norvemex.chadio.view.layout.UserRecentlyPlayedListLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_USER_ID = BaseUtilityActivity.getNewExtraId();

    /**
     * Matched in onActivityResult to recognize a return from EditProfileActivity.
     */
    private static final int REQUEST_EDIT_PROFILE = BaseUtilityActivity.getNewRequestCode();

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private FrameLayout toolbarContainer;
    private TextView usernameView;
    private TextView followingCountView;
    private TextView followerCountView;
    private TextView bioView;
    private ProfileImageView profileImageView;
    private NetworkImageView coverPhotoView;
    private Button followButton;
    private Button messageButton;
    private ImageButton editProfileButton;
    private View onlineView;
    private UserRecentlyPlayedListLayout recentlyPlayedList;
    private UserFollowingArtistListLayout followingArtistList;
    private UserLikedSongListLayout likedSongList;
    private LinearLayout followersLayout;
    private LinearLayout followingsLayout;
    private ImageButton backButton;

    /**
     * -1 when the intent carried no user id.
     */
    private int userId;
    private User user;
    /**
     * False until the runnable posted in onLayoutReady runs. createViews, setListeners and
     * prepareUI check it, because the views they use exist only once the list item is inflated.
     */
    private boolean layoutReady;
    /**
     * Set in assignObjects and read by prepareUI to decide whether the edit button stays visible.
     */
    private boolean isMyProfile;

    /**
     * Picks one of three labels. It shows unfollow when the viewer already follows this user,
     * follow back when this user follows the viewer, and follow otherwise. The button is only ever
     * made visible here, and only for another user's profile; prepareUI hides it at first.
     */
    private void updateFollowButton() {
        if (user != null) {
            if (!user.isMyUser()) {
                followButton.setVisibility(View.VISIBLE);
            }
            if (user.isFollowingByMyUser()) {
                followButton.setText(R.string.profile_activity_unfollow_button);
                followButton.setBackgroundResource(R.drawable.selector_unfollow_button_bg);
            }
            else {
                if (user.isFollowingMe()) {
                    followButton.setText(R.string.profile_activity_follow_back_button);
                }
                else {
                    followButton.setText(R.string.profile_activity_follow_button);
                }
                followButton.setBackgroundResource(R.drawable.selector_follow_button_bg);
            }
        }
    }

    /**
     * Updates the screen before the server replies. For example, with a count of 10 and the viewer
     * already following, the count becomes 9, a remove request is sent, the text shows 9, the flag
     * turns false and the button shows follow or follow back. A logged-out viewer is sent to
     * LoginActivity and nothing changes.
     */
    private void toggleFollow() {
        if (user != null) {
            if (getApp().isLoggedIn()) {
                if (user.isFollowingByMyUser()) {
                    user.decreaseFollowerCount();
                    sendRemoveFollower();
                }
                else {
                    user.increaseFollowerCount();
                    sendAddFollower();
                }
                followerCountView.setText(user.getFollowerUserCount() + "");
                // Flipped after the branch, so the branch reads the old state and
                // updateFollowButton reads the new one.
                user.setFollowingByMyUser(!user.isFollowingByMyUser());
                updateFollowButton();
            }
            else {
                LoginActivity.start(activity);
            }
            updateFollowButton();
        }
    }

    private void openMessage() {
        // Does nothing until the profile has loaded and user is set.
        if (user != null) {
            if (getApp().isLoggedIn()) {
                UserChatActivity.start(activity, user.getId());
            }
            else {
                LoginActivity.start(activity);
            }
        }
    }

    /**
     * Passes only the id, so the profile is fetched again rather than reusing this User object.
     */
    public static void start(Activity activity, User user) {
        start(activity, user.getId());
    }

    private void requestUserProfile() {
        GetUserProfileRequest request = new GetUserProfileRequest();
        request.setUserId(userId);
        sendRequest(request);
    }

    private void sendRemoveFollower() {
        RemoveUserFollowerRequest request = new RemoveUserFollowerRequest();
        // The viewed profile's id is sent as the user to stop following. This class does not
        // handle the response beyond the base class.
        request.setFollowingUserId(userId);
        sendRequest(request);
    }

    /**
     * Needs user to be non-null and the second-pass views to be found. The profile and cover
     * images both load the user's photo URL. The recently played list is not given the user here;
     * it gets only the id in prepareUI.
     */
    private void bindUser() {
        if (!user.isMyUser()) {
            messageButton.setVisibility(View.VISIBLE);
        }
        usernameView.setText(user.getUsername());
        bioView.setText(user.getBiography());
        profileImageView.setImageUrl(user.getPhotoUrl());
        coverPhotoView.setImageUrl(user.getPhotoUrl());
        followerCountView.setText(user.getFollowerUserCount() + "");
        followingCountView.setText(user.getFollowingUserCount() + "");
        onlineView.setVisibility(user.isOnline() ? View.VISIBLE : View.GONE);
        likedSongList.setUser(user);
        followingArtistList.setUser(user);
        updateFollowButton();
    }

    private void sendAddFollower() {
        AddUserFollowerRequest request = new AddUserFollowerRequest();
        request.setFollowingUserId(userId);
        sendRequest(request);
    }

    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        // Compared with the logged-in user's id to decide whether this is the viewer's own
        // profile.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, -1);
        if (userId == App.getInstance().getMyUser().getId()) {
            isMyProfile = true;
        }
    }

    @Override
    public void createViews() {
        if (layoutReady) {
            // These ids are searched across the activity window and exist only after the adapter
            // has inflated the profile item.
            toolbarContainer = findViewById(R.id.flToolbar);
            usernameView = findViewById(R.id.tvUsername);
            followingCountView = findViewById(R.id.tvFollowingCount);
            followerCountView = findViewById(R.id.tvFollowerCount);
            bioView = findViewById(R.id.tvBio);
            profileImageView = findViewById(R.id.profileImageView);
            coverPhotoView = findViewById(R.id.ivCoverPhoto);
            followButton = findViewById(R.id.btnFollow);
            messageButton = findViewById(R.id.btnMessage);
            editProfileButton = findViewById(R.id.ibEditProfile);
            onlineView = findViewById(R.id.vOnline);
            recentlyPlayedList = findViewById(R.id.recentlyPlayedListLayout);
            followingArtistList = findViewById(R.id.followingArtistListLayout);
            likedSongList = findViewById(R.id.likedSongListLayout);
            followersLayout = findViewById(R.id.llFollowers);
            followingsLayout = findViewById(R.id.llFollowings);
            backButton = findViewById(R.id.ibBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds from the app's own user object after a successful edit instead of fetching the
        // profile again.
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == RESULT_OK) {
            user = getApp().getMyUser();
            bindUser();
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean
            isSuccess) {
        super.onApiResponseReceive(apiMethod, response, isSuccess);
        // Only a successful profile fetch binds the views. After a failure, the follow and message
        // buttons stay hidden as prepareUI left them.
        if (apiMethod == ApiMethod.GET_USER_PROFILE && isSuccess) {
            GetUserProfileResponse getUserProfileResponse = (GetUserProfileResponse) response;
            user = getUserProfileResponse.getUser();
            bindUser();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == followButton) {
            toggleFollow();
        }
        else if (view == messageButton) {
            openMessage();
        }
        else if (view == editProfileButton) {
            EditProfileActivity.start(activity, REQUEST_EDIT_PROFILE);
        }
        else if (view == followersLayout) {
            // The user is null until the profile loads, so a tap before then does nothing.
            if (user != null) {
                // list type: followers
                UserListActivity.start(activity, user, UserListActivity.TYPE_USER_FOLLOWERS);
            }
        }
        else if (view == followingsLayout) {
            if (user != null) {
                // list type: followings
                UserListActivity.start(activity, user, UserListActivity.TYPE_USER_FOLLOWINGS);
            }
        }
        else if (view == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Posting to the RecyclerView defers the second pass to a later turn of the main thread,
        // after the RecyclerView has had the chance to lay out and inflate the profile item.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
                // createViews goes first because setListeners and prepareUI use the fields it
                // fills, and assignObjects must set userId and isMyProfile before prepareUI reads
                // them.
                ProfileActivity.this.createViews();
                ProfileActivity.this.assignObjects();
                ProfileActivity.this.setListeners();
                ProfileActivity.this.prepareUI();
                // Sent after prepareUI, so the response binds into views that are already found
                // and set to their hidden defaults.
                requestUserProfile();
                AdManager.getInstance().showInterstitial(activity, R.string.admost_zone_id_interstitial);
            }
        });
    }

    @Override
    public void prepareUI() {
        // The base preparation runs on both passes.
        super.prepareUI();
        if (layoutReady) {
            if (!isMyProfile) {
                editProfileButton.setVisibility(View.GONE);
            }
            // Both stay hidden until bindUser and updateFollowButton reveal them for another
            // user's profile.
            followButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            recentlyPlayedList.setUserId(userId);
            followingArtistList.setUserId(userId);
            likedSongList.setUserId(userId);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbarContainer
                    .getLayoutParams();
            // Pushes the toolbar down by the status bar height so that it sits below the status
            // bar.
            params.topMargin = UiUtil.getStatusBarHeight(context);
        }
        else {
            // First pass: only the list and its adapter exist, and the adapter inflates the layout
            // that holds the profile views.
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new LayoutAsListAdapter(context, R.layout
                    .layout_profile_activity_list));
        }
    }

    @Override
    public void setListeners() {
        if (layoutReady) {
            backButton.setOnClickListener(this);
            followButton.setOnClickListener(this);
            messageButton.setOnClickListener(this);
            editProfileButton.setOnClickListener(this);
            followersLayout.setOnClickListener(this);
            followingsLayout.setOnClickListener(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }
}
