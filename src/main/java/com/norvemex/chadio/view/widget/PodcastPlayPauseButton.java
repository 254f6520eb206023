/*
 * A round play/pause control that shows the playback state of one episode and sends play, pause or
 * resume requests when tapped. It reads the player's shared state and the service's active
 * episode. Its episode counts as active only when it equals the service's episode; otherwise the
 * button shows stopped. While its window is visible it listens for the player's state-change
 * broadcast and animates the icon and backgrounds to match. The constructor casts its context to
 * BaseActivity.
 */
package com.norvemex.chadio.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.utility.UiUtil;

public class PodcastPlayPauseButton extends FrameLayout implements View.OnClickListener {
    /**
     * While null, a tap in the stopped state does nothing and updateState leaves the view as it
     * is.
     */
    private Episode episode;
    private Podcast podcast;
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.vPlayingBackground)
    View vPlayingBackground;
    @BindView(R.id.vPausedBackground)
    View vPausedBackground;
    private BaseActivity activity;
    /**
     * 10 dp converted to pixels; the icon drops by this distance while fading out before its image
     * changes.
     */
    private int iconOffset;

    /**
     * The state this button shows, not the player's global state; it is STOPPED whenever this
     * button's episode is not the active one.
     */
    private PlayerState playerState = PlayerState.STOPPED;

    public PodcastPlayPauseButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_play_pause_button, this, true);

        // borderVisible defaults to false, and the TypedArray is recycled in finally even if
        // reading it fails.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RadioPlayPauseButton, 0, 0);
        boolean borderVisible;

        try {
            borderVisible = arr.getBoolean(R.styleable.RadioPlayPauseButton_borderVisible, false);
        } finally {
            arr.recycle();
        }

        ButterKnife.bind(this);
        // Throws ClassCastException if the view is inflated with a context that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
        iconOffset = UiUtil.dpToPx(getContext(), 10);
        // The playing background starts fully transparent, so the paused background shows first.
        vPlayingBackground.animate().setDuration(0).alpha(0.0f).start();
        setOnClickListener(this);
        setBorderVisible(borderVisible);
    }

    private void setBorderVisible(boolean borderVisible) {
        if (borderVisible) {
            vPlayingBackground.setBackgroundResource(R.drawable.shape_play_pause_button_bg_playing_with_border);
            vPausedBackground.setBackgroundResource(R.drawable.shape_play_pause_button_bg_paused_with_border);
        } else {
            vPlayingBackground.setBackgroundResource(R.drawable.shape_play_pause_button_bg_playing);
            vPausedBackground.setBackgroundResource(R.drawable.shape_play_pause_button_bg_paused);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches on the button's own state. A button for an episode that is not active shows
        // STOPPED, so tapping it starts its episode through the service instead of pausing the
        // other one.
        if (playerState == PlayerState.PLAYING) {
            PodcastPlayer.pause(activity);
        } else if (playerState == PlayerState.STOPPED) {
            if (episode != null) {
                PodcastPlayerService.play(activity, podcast, episode);
            }
        } else if (playerState == PlayerState.PAUSED) {
            PodcastPlayer.resume(activity);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The icon is half the measured width; for example, a 96 px wide button gets a 48 px
        // square icon.
        updateIconSize();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // The state is resynced without animation before listening, which catches changes missed
        // while hidden. INVISIBLE leaves the registration as it is.
        if (visibility == VISIBLE) {
            updateState(false);
            IntentFilter filter = new IntentFilter(PodcastPlayer.ACTION_PLAYER_STATE_CHANGE);

            // On API 33 and above the receiver is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(stateReceiver, filter);
            }
        } else if (visibility == GONE) {
            activity.unregisterReceiver(stateReceiver);
        }
    }

    public void setPodcastAndEpisode(Podcast podcast, Episode episode) {
        this.podcast = podcast;
        this.episode = episode;

        // Binding to a new episode redraws at once, with no animation.
        updateState(false);
    }

    private void updateIconSize() {
        int size = getMeasuredWidth() / 2;
        ivIcon.getLayoutParams().width = size;
        ivIcon.getLayoutParams().height = size;
    }

    private void updateState(boolean animated) {
        if (episode != null) {
            PlayerState newState = PodcastPlayer.getPlayerState();
            Episode activeEpisode = PodcastPlayerService.getEpisode();
            boolean stateChanged = true;

            // Example: if the active episode equals this one and the player is PAUSED, the button
            // shows paused. Otherwise a button that showed PLAYING or PAUSED switches to STOPPED,
            // and one already STOPPED skips the animation.
            if (activeEpisode != null && this.episode.equals(activeEpisode)) {
                playerState = newState;
            } else if (playerState != PlayerState.STOPPED) {
                playerState = PlayerState.STOPPED;
            } else {
                stateChanged = false;
            }

            if (stateChanged) {
                // The icon fades out and back in over 125 ms each and the backgrounds cross-fade
                // over 250 ms; without animation every duration is 0.
                final int duration = animated ? 125 : 0;
                final int backgroundDuration = animated ? 250 : 0;

                // The end action reads playerState when it runs, so it uses the latest state. Any
                // state other than PLAYING, STOPPED included, gets the paused icon.
                ivIcon.animate().setDuration(duration).alpha(0.0f).translationY(iconOffset).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (playerState == PlayerState.PLAYING) {
                            ivIcon.setImageResource(R.drawable.ic_play_pause_button_playing);
                        } else {
                            ivIcon.setImageResource(R.drawable.ic_play_pause_button_paused);
                        }

                        ivIcon.animate().setDuration(duration).alpha(1.0f).translationY(0.0f).start();
                    }
                }).start();

                if (playerState == PlayerState.PLAYING) {
                    vPausedBackground.animate().setDuration(backgroundDuration).alpha(0.0f).start();
                    vPlayingBackground.animate().setDuration(backgroundDuration).alpha(1.0f).start();
                } else {
                    vPausedBackground.animate().setDuration(backgroundDuration).alpha(1.0f).start();
                    vPlayingBackground.animate().setDuration(backgroundDuration).alpha(0.0f).start();
                }
            }
        }
    }

    /**
     * Registered and unregistered through the activity in onWindowVisibilityChanged.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PodcastPlayer.ACTION_PLAYER_STATE_CHANGE)) {
                updateState(true);
            }
        }
    };
}
