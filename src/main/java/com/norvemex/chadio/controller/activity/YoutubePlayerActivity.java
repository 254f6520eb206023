/*
 * Plays one YouTube video under a title and switches between portrait and landscape full screen.
 * start passes the title and video URL, assignObjects reads them, and onLayoutReady pauses any
 * playing radio or podcast before loading the video. The fullScreen flag is shared by the
 * full-screen listener, the back handler and the system-UI listener. Entering full screen locks
 * landscape and hides the system bars, and while the flag is set, bars that come back are hidden
 * again one second later through hideUiHandler. Leaving full screen by back, from the player or at
 * the end of the video restores portrait and the bars.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends BaseActivity
{
    //region | Fields |===============================================================================

    public static final String EXTRA_TITLE       = BaseUtilityActivity.getNewExtraId();
    public static final String EXTRA_YOUTUBE_URL = BaseUtilityActivity.getNewExtraId();

    private String title;
    private String videoUrl;

    /**
     * True from enterFullScreen until exitFullScreen; it decides what back does and whether
     * uiVisibilityListener hides the bars again.
     */
    private boolean fullScreen;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.youtubePlayerView)
    YouTubePlayerView youtubePlayerView;

    private YouTubePlayerFullScreenListener fullScreenListener = new YouTubePlayerFullScreenListener()
    {
        @Override
        public void onYouTubePlayerEnterFullScreen()
        {
            enterFullScreen();
        }

        @Override
        public void onYouTubePlayerExitFullScreen()
        {
            exitFullScreen();
        }
    };

    private YouTubePlayerListener playerListener = new YouTubePlayerListener()
    {
        @Override
        public void onApiChange(YouTubePlayer youTubePlayer) { }

        @Override
        public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) { }

        @Override
        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) { }

        @Override
        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) { }

        @Override
        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) { }

        @Override
        public void onReady(YouTubePlayer youTubePlayer) { }

        @Override
        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState)
        {
            // When playback ends, the screen returns to portrait with visible bars.
            if(playerState == PlayerConstants.PlayerState.ENDED) exitFullScreen();
        }

        @Override
        public void onVideoDuration(YouTubePlayer youTubePlayer, float v) { }

        @Override
        public void onVideoId(YouTubePlayer youTubePlayer, String s) { }

        @Override
        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) { }
    };

    /**
     * Every message runs hideSystemUi; only what 0 is sent, and removeMessages(0) cancels it.
     */
    private Handler hideUiHandler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            hideSystemUi();
        }
    };

    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener()
    {
        @Override
        public void onSystemUiVisibilityChange(int visibility)
        {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this fires only after every hiding flag has been
            // cleared, as a swipe in immersive mode does; the bars then stay usable for 1000 ms
            // before hiding again.
            if(fullScreen && visibility == View.SYSTEM_UI_FLAG_VISIBLE) hideUiHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    //endregion

    //region | Methods (Private) |===============================================================================

    private void enterFullScreen()
    {
        fullScreen = true;
        // Landscape follows the sensor, so either landscape side is allowed while in full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        hideSystemUi();
    }

    private void exitFullScreen()
    {
        fullScreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        showSystemUi();
    }

    private void hideSystemUi()
    {
        // IMMERSIVE lets a swipe bring the bars back, which clears these flags and reaches
        // uiVisibilityListener; the LAYOUT_ flags lay the content out as if the bars were absent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.
                SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void loadVideo()
    {
        // The callback runs once the player is ready, so this may be called before the player has
        // finished setting up.
        youtubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback()
        {
            @Override
            public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer)
            {
                // Strips the watch-page prefix to leave the video id and starts at second 0; a URL
                // in any other form, such as one using https, is passed on unchanged.
                youTubePlayer.loadVideo(videoUrl.replace("http://www.youtube.com/watch?v=", ""), 0);
            }
        });
    }

    private void showSystemUi()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    //endregion

    //region | Methods (Public) |===============================================================================

    public static void start(Activity activity, String title, String youtubeUrl)
    {
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);

        intent.putExtra(EXTRA_TITLE      , title);
        intent.putExtra(EXTRA_YOUTUBE_URL, youtubeUrl);

        activity.startActivity(intent);
    }

    //endregion

    //region | Methods (Override) |===============================================================================

    @Override
    public void assignObjects()
    {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        videoUrl = getIntent().getStringExtra(EXTRA_YOUTUBE_URL);
    }

    @Override
    public void onBackPressed()
    {
        if(fullScreen)
        {
            // Drops a pending re-hide so the bars are not hidden again after leaving full screen;
            // the player view then reports the exit through fullScreenListener, which runs
            // exitFullScreen.
            hideUiHandler.removeMessages(0);
            youtubePlayerView.exitFullScreen();
        }
        else super.onBackPressed();
    }

    @Override
    public void onDestroyed()
    {
        super.onDestroyed();

        // Releases the player and drops any pending re-hide, so hideSystemUi does not run after
        // the activity is destroyed.
        youtubePlayerView.release();
        hideUiHandler.removeMessages(0);
    }

    @Override
    public void onLayoutReady()
    {
        super.onLayoutReady();

        // At most one player is paused: the radio if it is playing, otherwise the podcast; the
        // video loads in either case.
        if(RadioPlayer.getPlayerState() == PlayerState.PLAYING) RadioPlayer.pause(context);
        else if(PodcastPlayer.getPlayerState() == PlayerState.PLAYING) PodcastPlayer.pause(context);

        loadVideo();
    }

    @Override
    public void prepareUI()
    {
        tvTitle.setText(title);
    }

    @Override
    public void setListeners()
    {
        youtubePlayerView.addFullScreenListener(fullScreenListener);
        youtubePlayerView.addYouTubePlayerListener(playerListener);

        // Set on the decor view, whose visibility flags hideSystemUi and showSystemUi change.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_youtube_player;
    }

    //endregion
}
