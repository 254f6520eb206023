/*
 * A bottom mini player card that follows the podcast player service. While its window is visible,
 * it refreshes from the service's static state and listens for three broadcasts. Player state
 * changes slide the card in or out, podcast changes update the title and logo, and episode changes
 * update the episode title and the play/pause button. show and hide chain view animations and
 * notify an optional Callback at the start of each transition. Tapping the card opens
 * PodcastActivity.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;
import com.norvemex.chadio.view.widget.PodcastPlayer;

public class PodcastMiniPlayerLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Tracks the last requested show or hide; it is set before the animations finish.
     */
    private boolean visible;
    private Activity activity;
    private Callback callback;
    private Podcast podcast;
    private Episode episode;

    /**
     * Pixel distance the card slides down when hidden.
     */
    private int layoutHeight;
    /**
     * Dispatches on the action string; these strings must match the filters registered in
     * onWindowVisibilityChanged.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("PodcastPlayer.ACTION_PLAYER_STATE_CHANGE"))
                updatePlayerState();
            else if (action.equals("PodcastPlayerService.ACTION_PODCAST_CHANGE"))
                updatePodcast();
            else if (action.equals("PodcastPlayerService.ACTION_EPISODE_CHANGE"))
                updateEpisode();
        }
    };

    @BindView(R.id.cvLogoContainer)
    CardView cvLogoContainer;
    @BindView(R.id.ivLogo)
    NetworkImageView ivLogo;
    @BindView(R.id.tvPodcastName)
    TextView tvPodcastName;
    @BindView(R.id.tvEpisodeName)
    TextView tvEpisodeName;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.playPauseButton)
    PodcastPlayPauseButton playPauseButton;

    public PodcastMiniPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_podcast_mini_player, this, true);
        ButterKnife.bind(this);

        activity = (Activity) context;

        llRoot.setOnClickListener(this);

        // Read before hide, so the first hide can translate by it.
        layoutHeight = context.getResources().getDimensionPixelSize(R.dimen.mini_player_layout_height);

        // Starts hidden with zero-length animations; callback is still null here, so no listener
        // hears this first hide.
        hide(false);
    }

    private void hide(boolean animate) {

        visible = false;

        if (callback != null)
            callback.onHide();

        // With animate false, both values are zero, so the collapse happens at once.
        int duration = animate ? 250 : 0;
        int startDelay = animate ? 150 : 0;

        // Order matters here: the button shrinks, the logo shrinks after the start delay, and only
        // once the logo finishes does the card slide down by layoutHeight.
        playPauseButton.animate()
                .setDuration(duration)
                .scaleX(0)
                .scaleY(0)
                .start();

        ivLogo.animate()
                .setDuration(duration)
                .setStartDelay(startDelay)
                .scaleX(0)
                .scaleY(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {

                        llRoot.animate()
                                .setDuration(duration)
                                .translationY(layoutHeight)
                                .start();
                    }
                })
                .start();
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onClick(View view) {
        if (view == llRoot)
            PodcastActivity.start(activity);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Receivers are registered on each change to VISIBLE and unregistered on GONE; INVISIBLE
        // does neither. refreshState runs first so the card matches the service before any
        // broadcast arrives.
        if (visibility == VISIBLE) {

            refreshState();

            // Register receivers
            activity.registerReceiver(receiver, new IntentFilter("PodcastPlayer.ACTION_PLAYER_STATE_CHANGE"));
            activity.registerReceiver(receiver, new IntentFilter("PodcastPlayerService.ACTION_PODCAST_CHANGE"));
            activity.registerReceiver(receiver, new IntentFilter("PodcastPlayerService.ACTION_EPISODE_CHANGE"));
        } else if (visibility == GONE)
            activity.unregisterReceiver(receiver);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void show() {

        visible = true;

        if (callback != null)
            callback.onShow();

        // The reverse of hide: the card first slides up to its resting position, then the button
        // and, 150 ms later, the logo grow back to full size.
        llRoot.animate()
                .setDuration(250)
                .translationY(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        playPauseButton.animate()
                                .setDuration(250)
                                .scaleX(1)
                                .scaleY(1)
                                .start();

                        ivLogo.animate()
                                .setDuration(250)
                                .setStartDelay(150)
                                .scaleX(1)
                                .scaleY(1)
                                .start();
                    }
                })
                .start();
    }

    private void updateEpisode() {

        episode = PodcastPlayerService.getEpisode();

        tvEpisodeName.setText(episode.getTitle());

        // Passes the podcast field, which holds whatever updatePodcast last stored.
        playPauseButton.setPodcastAndEpisode(podcast, episode);
    }

    private void updatePlayerState() {
        PlayerState state = PodcastPlayer.getPlayerState();

        // Both playing and paused keep the card on screen; any other state slides it away.
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED)
            show();
        else
            hide(true);
    }

    private void updatePodcast() {

        podcast = PodcastPlayerService.getPodcast();

        tvPodcastName.setText(podcast.getTitle());
        ivLogo.setImageUrl(podcast.getImage());
    }

    private void refreshState() {
        // With no service instance, the card is hidden. Otherwise the player state is applied and,
        // if a podcast is loaded, podcast then episode are refreshed in that order, because
        // updateEpisode reads the podcast field.
        if (PodcastPlayerService.getInstance() == null)
            hide(true);
        else {
            // Update podcast and episode name
            Podcast podcast = PodcastPlayerService.getPodcast();

            // Update player state
            updatePlayerState();

            if (podcast != null) {
                updatePodcast();
                updateEpisode();
            }
        }
    }

    /**
     * Notified at the start of show and hide, before the animations run.
     */
    public interface Callback {
        void onShow();

        void onHide();
    }
}
