/*
 * Shows an episode's listened position and total length as a seek bar with two time labels, and
 * lets the user seek by dragging. setEpisode must be called first, because it sets the bar's
 * maximum, the duration label and the starting position. While the window is visible,
 * position-change and episode-change broadcasts re-read the position from PodcastPlayerService.
 * That update happens only when the service's current episode equals the one shown here. A drag
 * that ends on a new value is passed to PodcastPlayer.seekTo under the same equality check.
 */
package com.norvemex.chadio.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.service.PodcastPlayerService;

public class PodcastTimeSeekBar extends LinearLayout {
    @BindView(R.id.tvCurrentTime) TextView tvCurrentTime;
    @BindView(R.id.tvDuration) TextView tvDuration;
    @BindView(R.id.seekBar) SeekBar seekBar;

    /**
     * Cast from the constructor's Context, so the view must be inflated inside a BaseActivity; it
     * registers and unregisters the broadcast receiver.
     */
    private BaseActivity activity;

    private Episode episode;

    /**
     * Last known position, in the same units as the episode duration (formatted as seconds),
     * whether it came from the episode, the player or the user. A finished drag is compared with
     * it so that releasing where the bar already was sends no seek.
     */
    private int listenedDuration = 0;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Acts only when the drag ends rather than on every progress step, so one drag produces at
        // most one seek. Nothing is sent when no episode is set or the player holds a different
        // episode.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Episode playerEpisode = PodcastPlayerService.getEpisode();
            if (playerEpisode != null && episode != null && playerEpisode.equals(episode)) {
                int progress = seekBar.getProgress();
                if (listenedDuration != progress) {
                    listenedDuration = progress;
                    PodcastPlayer.seekTo(getContext(), progress);
                }
            }
        }
    };

    /**
     * Both registered actions are handled the same way: by re-reading the position from the
     * player.
     */
    private BroadcastReceiver positionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE")
                    || intent.getAction().equals("PodcastPlayerService.ACTION_EPISODE_CHANGE")) {
                refreshListenedDuration();
            }
        }
    };

    public PodcastTimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_time_seek_bar, this, true);
        ButterKnife.bind(this);
        activity = (BaseActivity) context;

        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    private void setListenedDuration(int duration) {
        listenedDuration = duration;
        seekBar.setProgress(duration);
        tvCurrentTime.setText(prepareDurationText(duration));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The refresh runs before the receiver is registered, so the bar is already current when
        // broadcasts start arriving.
        if (visibility == View.VISIBLE) {
            refreshListenedDuration();
            activity.registerReceiver(positionReceiver,
                    new IntentFilter("PodcastPlayerService.ACTION_EPISODE_CHANGE"));
            activity.registerReceiver(positionReceiver,
                    new IntentFilter("PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE"));
        } else if (visibility == View.GONE) {
            activity.unregisterReceiver(positionReceiver);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, pads each part and leaves out hours when
     * they are zero. For example, 3725 gives 1 h, 125 % 60... that is 2 min and 5 s, shown as
     * "01:02:05"; 125 gives "02:05".
     */
    public String prepareDurationText(int durationInSeconds) {
        int hours = durationInSeconds / 3600;
        int minutes = (durationInSeconds % 3600) / 60;
        int seconds = durationInSeconds % 60;

        String hoursString = padTwoDigits(hours) + ":";
        String minutesString = padTwoDigits(minutes) + ":";
        String secondsString = padTwoDigits(seconds);

        return hours > 0 ? hoursString + minutesString + secondsString :
                minutesString + secondsString;

    }

    /**
     * The episode must not be null, since its duration is read directly. The maximum is set before
     * the progress so the saved position is not clamped by an earlier, smaller maximum.
     */
    public void setEpisode(Episode episode) {
        this.episode = episode;
        seekBar.setMax(episode.getDuration());
        tvDuration.setText(prepareDurationText(episode.getDuration()));
        setListenedDuration(episode.getListenedDuration());
    }

    /**
     * Does nothing when no episode is set or the player's episode differs, so a bar showing
     * another episode keeps its own saved position.
     */
    private void refreshListenedDuration() {
        if (episode != null) {
            Episode playerEpisode = PodcastPlayerService.getEpisode();
            if (playerEpisode != null && playerEpisode.equals(episode)) {
                setListenedDuration(playerEpisode.getListenedDuration());
            }
        }
    }

    /**
     * Values from 0 to 9 get a leading zero, so 7 becomes "07"; values of 10 and above are
     * returned unchanged.
     */
    private String padTwoDigits(int number) {
        return number > 9 ? String.valueOf(number) : "0" + number;
    }
}
