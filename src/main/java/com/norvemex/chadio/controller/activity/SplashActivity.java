package com.norvemex.chadio.controller.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.pm.PackageInfoCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.helper.AlertHelper;
import com.norvemex.chadio.manager.api.ApiErrorType;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.NowPlayingNotification;
import com.norvemex.chadio.model.entity.PodcastNewEpisodeNotification;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.entity.UserChatNotification;
import com.norvemex.chadio.model.entity.UserFollowingNotification;
import com.norvemex.chadio.model.request.AuthRequest;
import com.norvemex.chadio.model.request.GetConfigRequest;
import com.norvemex.chadio.model.request.RefreshTokenRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetConfigResponse;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.Serializable;

/**
 * The launcher. It loads the config, stops at the update alert when this version is too old, then
 * opens the session: a stored token is refreshed, otherwise a guest session is opened with the
 * stored guid. App caches what these answers carry. Once the session is open, MainActivity starts
 * in a new task, with the screen a tapped notification names on top of it.
 */
public class SplashActivity extends BaseActivity {

    // The notification extra keys are fixed strings rather than getNewExtraId values: a
    // notification's intent may be read by a later process, in which the counter hands out other
    // keys.

    /**
     * Extra holding a UserChatNotification; opens the chat with its sender.
     */
    public static final String EXTRA_USER_MESSAGE_NOTIFICATION = "SplashActivity.EXTRA_USER_MESSAGE_NOTIFICATION";
    /**
     * Extra holding a UserFollowingNotification; opens the new follower's profile.
     */
    public static final String EXTRA_USER_FOLLOWING_NOTIFICATION = "SplashActivity.EXTRA_USER_FOLLOWING_NOTIFICATION";
    /**
     * Extra holding a NowPlayingNotification; opens its radio.
     */
    public static final String EXTRA_NOW_PLAYING_NOTIFICATION = "SplashActivity.EXTRA_NOW_PLAYING_NOTIFICATION";
    /**
     * Extra holding a PodcastNewEpisodeNotification; opens its podcast.
     */
    public static final String EXTRA_PODCAST_NEW_EPISODE_NOTIFICATION = "SplashActivity.EXTRA_PODCAST_NEW_EPISODE_NOTIFICATION";

    /**
     * Hidden only before the update alert; every other path leaves it running until the screen
     * finishes.
     */
    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        super.onApiResponseReceive(apiMethod, baseResponse, isSuccess);

        // A call that failed to connect leaves the screen as it is: its error snackbar offers a
        // retry, and the retried answer comes back here.
        if (apiMethod == ApiMethod.GET_CONFIG) {
            // The config is only read on success. An update alert ends the chain here: no session
            // is opened and the spinner stops, so the alert is the one thing left on screen.
            if (isSuccess && isUpdateRequired((GetConfigResponse) baseResponse)) {
                skvProgress.setVisibility(View.GONE);
                AlertHelper.updateApp(this);
            } else if (isSuccess || baseResponse.getApiErrorType() == ApiErrorType.SERVER) {
                // A config the server refuses to give doesn't hold the app back; App then runs
                // without one, which keeps ads off.
                openSession();
            }
        } else if (apiMethod == ApiMethod.REFRESH_TOKEN) {
            if (isSuccess) {
                openMain();
            } else if (baseResponse.getApiErrorType() == ApiErrorType.SERVER) {
                // The server refused the stored token, so a guest session is opened instead.
                sendAuthRequest();
            }
        } else if (apiMethod == ApiMethod.AUTH && isSuccess) {
            // A failed AUTH opens nothing, so the splash stays with its spinner and the error
            // message shown by BaseApiActivity.
            openMain();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // First link of the chain; each later request is sent from the answer to the one before it
        // in onApiResponseReceive.
        sendRequest(new GetConfigRequest());
    }

    /**
     * The config names the lowest version code that may still run. Without a readable package
     * info the app is taken as current.
     */
    private boolean isUpdateRequired(GetConfigResponse response) {
        try {
            // Flags 0: only the version code is read, which needs no extra package details.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            long versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);

            // A config value of 42 against an installed code of 40 asks for the update; 40 against
            // 40, or any lower value, lets the app run.
            return response.getAndroidVersion() > versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * PreferenceHelper returns null, not "", when a stored value can't be decrypted, so both
     * count as no token.
     */
    private void openSession() {
        String token = getPreference().getToken();

        if (TextUtils.isEmpty(token)) {
            sendAuthRequest();
        } else {
            // The refresh call is authorised by the stored token itself.
            ApiManager.getInstance(context).setAuthorizationToken(token);
            sendRequest(new RefreshTokenRequest());
        }
    }

    /**
     * A stored guid brings the same guest back; without one the server makes a new guest.
     */
    private void sendAuthRequest() {
        String guid = getPreference().getGuid();
        AuthRequest request = new AuthRequest();

        // An empty stored guid goes out as null, the same as no guid at all.
        request.setGuid(TextUtils.isEmpty(guid) ? null : guid);
        sendRequest(request);
    }

    /**
     * MainActivity becomes the root of a new task, so the notification's screen opened after it
     * sits on top of it and back from there returns to it.
     */
    private void openMain() {
        MainActivity.startWithNewTask(activity);
        openNotificationTarget();
        // Finished last, as the splash must still be alive to start both screens; back then never
        // leads to it.
        finish();
    }

    private void openNotificationTarget() {
        // A missing extra reads as null, which fails every instanceof below, so a plain launch
        // opens only MainActivity.
        Serializable userChat = getIntent().getSerializableExtra(EXTRA_USER_MESSAGE_NOTIFICATION);
        Serializable userFollowing = getIntent().getSerializableExtra(EXTRA_USER_FOLLOWING_NOTIFICATION);
        Serializable nowPlaying = getIntent().getSerializableExtra(EXTRA_NOW_PLAYING_NOTIFICATION);
        Serializable podcastNewEpisode = getIntent().getSerializableExtra(EXTRA_PODCAST_NEW_EPISODE_NOTIFICATION);

        // Only the first matching extra, in this order, opens a screen.
        if (userChat instanceof UserChatNotification) {
            UserChatActivity.start(activity, ((UserChatNotification) userChat).getFromUserId());
        } else if (userFollowing instanceof UserFollowingNotification) {
            User followerUser = ((UserFollowingNotification) userFollowing).getFollowerUser();
            // A notification without its user, radio or podcast leaves MainActivity alone on
            // screen.
            if (followerUser != null) {
                ProfileActivity.start(activity, followerUser.getId());
            }
        } else if (nowPlaying instanceof NowPlayingNotification) {
            Radio radio = ((NowPlayingNotification) nowPlaying).getRadio();
            if (radio != null) {
                RadioActivity.start(activity, radio);
            }
        } else if (podcastNewEpisode instanceof PodcastNewEpisodeNotification) {
            Podcast podcast = ((PodcastNewEpisodeNotification) podcastNewEpisode).getPodcast();
            if (podcast != null) {
                PodcastActivity.start(activity, podcast);
            }
        }
    }
}
