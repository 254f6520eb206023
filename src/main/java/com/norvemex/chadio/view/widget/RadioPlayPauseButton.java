/*
 * A round play/pause control for the radio player. A borderVisible attribute chooses between
 * bordered and plain background drawables. While the window is visible, state broadcasts make it
 * read RadioPlayer's state, swap the icon with a slide-and-fade, and cross-fade the playing and
 * paused backgrounds. A click acts on the last state read: pause when playing, resume when paused,
 * and start the RadioActivity's radio when stopped. The icon is sized to half the measured width.
 */
package com.norvemex.chadio.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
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
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.utility.UiUtil;

public class RadioPlayPauseButton extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.vPlayingBackground) View vPlayingBackground;
    @BindView(R.id.vPausedBackground) View vPausedBackground;
    @BindView(R.id.ivIcon) ImageView ivIcon;

    /**
     * Cast from the constructor's Context, so the button must sit inside a BaseActivity; it
     * receives the player commands and the receiver registration.
     */
    private BaseActivity activity;

    /**
     * Holds the state from the last updateState call; it stays null until the window first becomes
     * visible, and a click in that state does nothing.
     */
    private PlayerState playerState;

    /**
     * Distance in pixels (10 dp) the icon slides down while fading out, before its image is
     * swapped.
     */
    private int iconOffset;

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("RadioPlayer.ACTION_PLAYER_STATE_CHANGE")) {
                updateState();
            }
        }
    };

    public RadioPlayPauseButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_play_pause_button, this, true);

        // Attributes are read with no default style. The array is recycled in finally, so it is
        // released even when reading fails.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RadioPlayPauseButton, 0, 0);

        boolean borderVisible;
        try {
            // Defaults to no border when the attribute is absent.
            borderVisible = array.getBoolean(R.styleable.RadioPlayPauseButton_borderVisible, false);
        } finally {
            array.recycle();
        }

        ButterKnife.bind(this);
        activity = (BaseActivity) context;

        iconOffset = UiUtil.dpToPx(getContext(), 10);

        // The playing background starts fully transparent, so the paused look shows until the
        // first state update.
        vPlayingBackground.animate().setDuration(0).alpha(0).start();

        super.setOnClickListener(this);

        setBorderVisible(borderVisible);
    }

    private void setBorderVisible(boolean borderVisible) {
        int playingBackground;
        int pausedBackground;

        if (borderVisible) {
            playingBackground = R.drawable.shape_play_pause_button_bg_playing_with_border;
            pausedBackground = R.drawable.shape_play_pause_button_bg_paused_with_border;
        } else {
            playingBackground = R.drawable.shape_play_pause_button_bg_playing;
            pausedBackground = R.drawable.shape_play_pause_button_bg_paused;
        }

        vPlayingBackground.setBackgroundResource(playingBackground);
        vPausedBackground.setBackgroundResource(pausedBackground);
    }

    @Override
    public void onClick(View v) {
        // Any state other than these three, including null, makes the click do nothing.
        if (playerState == PlayerState.PLAYING) {
            RadioPlayer.pause(activity);

        } else if (playerState == PlayerState.STOPPED) {
            // When the player is stopped, playback starts only if the host is a RadioActivity,
            // which supplies the radio; in any other activity the click has no effect.
            if (activity instanceof RadioActivity) {
                RadioPlayerService.play(activity, ((RadioActivity) activity).getRadio());
            }

        } else if (playerState == PlayerState.PAUSED) {
            RadioPlayer.resume(activity);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resizes the icon after each measure pass so it tracks the button's current width.
        updateIconSize();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // State is read before the receiver is registered, so the icon and background are correct
        // as soon as the button shows.
        if (visibility == View.VISIBLE) {
            updateState();
            activity.registerReceiver(stateReceiver,
                    new IntentFilter("RadioPlayer.ACTION_PLAYER_STATE_CHANGE"));
        } else if (visibility == View.GONE) {
            activity.unregisterReceiver(stateReceiver);
        }
    }

    /**
     * The icon fades out and slides down by iconOffset over 125 ms. The end action then swaps the
     * image and brings the icon back over another 125 ms, which matches the 250 ms background
     * cross-fade. Every state except PLAYING, including STOPPED, shows the paused icon and
     * background.
     */
    private void updateState() {
        playerState = RadioPlayer.getPlayerState();

        ivIcon
                .animate()
                .setDuration(125)
                .alpha(0)
                .translationY(iconOffset)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (playerState == PlayerState.PLAYING) {
                            ivIcon.setImageResource(R.drawable.ic_play_pause_button_playing);
                        } else {
                            ivIcon.setImageResource(R.drawable.ic_play_pause_button_paused);
                        }
                        ivIcon.animate().setDuration(125).alpha(1).translationY(0).start();
                    }
                })
                .start();

        if (playerState == PlayerState.PLAYING) {
            vPausedBackground.animate().setDuration(250).alpha(0).start();
            vPlayingBackground.animate().setDuration(250).alpha(1).start();
        } else {
            vPausedBackground.animate().setDuration(250).alpha(1).start();
            vPlayingBackground.animate().setDuration(250).alpha(0).start();
        }
    }

    private void updateIconSize() {
        // Integer division rounds down, so a 120 px button gets a 60 px icon and a 121 px button
        // also gets 60 px.
        int sizePx = getMeasuredWidth() / 2;
        ivIcon.getLayoutParams().width = sizePx;
        ivIcon.getLayoutParams().height = sizePx;
    }
}
