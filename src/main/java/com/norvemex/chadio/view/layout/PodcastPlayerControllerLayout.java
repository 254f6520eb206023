/*
 * Shows the player controls for the podcast a PodcastActivity displays: seek bar, play/pause, skip
 * buttons, playback speed, and the title, date and duration of one episode. The podcast arrives
 * through a GET_PODCAST_DETAIL response while the view is attached. The episode is the service's
 * current one when the service plays this same podcast, else the podcast's last listened or last
 * published episode. While the window is visible, two broadcast receivers refresh the title and
 * duration as the service changes episode or position.
 */
package com.norvemex.chadio.view.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.PlaybackSpeed;
import com.norvemex.chadio.controller.activity.EpisodeDetailActivity;
import com.norvemex.chadio.controller.activity.PlaybackSpeedActivity;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetPodcastDetailResponse;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.PodcastTimeSeekBar;

public class PodcastPlayerControllerLayout extends FrameLayout implements View.OnClickListener, ApiListener {
    @BindView(R.id.ibBackward)
    ImageButton ibBackward;

    @BindView(R.id.ibForward)
    ImageButton ibForward;

    @BindView(R.id.tvPlaybackSpeed)
    TextView tvPlaybackSpeed;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvDuration)
    TextView tvDuration;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    @BindView(R.id.tvSelectedEpisodeTitle)
    TextView tvSelectedEpisodeTitle;

    @BindView(R.id.flSelectedEpisodeTitle)
    LinearLayout flSelectedEpisodeTitle;

    @BindView(R.id.flPlaybackSpeedButton)
    FrameLayout flPlaybackSpeedButton;

    @BindView(R.id.playPauseButton)
    PodcastPlayPauseButton playPauseButton;

    @BindView(R.id.timeSeekBar)
    PodcastTimeSeekBar timeSeekBar;

    @BindView(R.id.vDateAndDurationSeparator)
    View vDateAndDurationSeparator;

    /**
     * Cast from the inflating context in the constructor, so inflating this view anywhere but a
     * PodcastActivity throws.
     */
    private PodcastActivity activity;
    /**
     * Set only from a successful GET_PODCAST_DETAIL response; while null, the update methods do
     * nothing and title taps are ignored.
     */
    private Podcast podcast;
    /**
     * Episode last passed to showEpisode, opened by a tap on the episode title.
     */
    private Episode episode;

    /**
     * Runs on the episode change action registered in onWindowVisibilityChanged and re-chooses the
     * episode to show.
     */
    private BroadcastReceiver episodeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateEpisodeTitle();
        }
    };

    /**
     * Runs on player position broadcasts to refresh the duration text and completed state.
     */
    private BroadcastReceiver playerPositionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDuration();
        }
    };

    public PodcastPlayerControllerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.layout_podcast_player_controller, this, true);

        ButterKnife.bind(this);

        activity = (PodcastActivity) context;

        ibBackward.setOnClickListener(this);
        ibForward.setOnClickListener(this);
        flSelectedEpisodeTitle.setOnClickListener(this);

        // Below API 23 the speed button is hidden and gets no listener, so it cannot open
        // PlaybackSpeedActivity there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            flPlaybackSpeedButton.setVisibility(GONE);
        } else {
            flPlaybackSpeedButton.setOnClickListener(this);
        }
    }

    /**
     * Order of choice: the service's current episode if the service's podcast equals this one,
     * else the last listened episode, else the last published. If neither exists, the views keep
     * their previous content. Example: the service plays podcast B while this view shows A with no
     * listened episode, so A's last published episode appears under that heading.
     */
    private void updateEpisodeTitle() {
        if (podcast != null) {
            // These locals shadow the fields; this.podcast is the one from the API response.
            Podcast podcast = PodcastPlayerService.getPodcast();
            Episode episode = PodcastPlayerService.getEpisode();

            if (podcast != null && podcast.equals(this.podcast)) {
                tvTitle.setText(R.string.episodes_fragment_now_listening_episode_text_view);

                showEpisode(podcast, episode);
            } else {
                Episode lastListenedEpisode = this.podcast.getLastListenedEpisode();
                Episode lastPublishedEpisode = this.podcast.getLastPublishedEpisode();

                if (lastListenedEpisode != null) {
                    tvTitle.setText(R.string.episodes_fragment_last_listened_episode_text_view);

                    showEpisode(this.podcast, lastListenedEpisode);
                } else if (lastPublishedEpisode != null) {
                    tvTitle.setText(R.string.episodes_fragment_last_published_episode_text_view);

                    showEpisode(this.podcast, lastPublishedEpisode);
                }
            }
        }
    }

    private void updatePlaybackSpeed() {
        PlaybackSpeed playbackSpeed = activity.getPreference().getPlaybackSpeed();

        tvPlaybackSpeed.setText(playbackSpeed.getDisplayText());
    }

    /**
     * Touches only duration and completed state, and only when the service plays this podcast with
     * a non-null episode; otherwise the text set by showEpisode stays.
     */
    private void updateDuration() {
        if (podcast != null) {
            Podcast podcast = PodcastPlayerService.getPodcast();

            if (podcast != null && podcast.equals(this.podcast)) {
                Episode episode = PodcastPlayerService.getEpisode();

                if (episode != null) {
                    tvDuration.setText(episode.getDurationText(getContext()));
                    setEpisodeCompleted(episode.isCompleted());
                }
            }
        }
    }

    /**
     * Both branches set the check mark, both text colors and the separator, so switching state
     * never leaves a mixed look.
     */
    private void setEpisodeCompleted(boolean episodeCompleted) {
        if (episodeCompleted) {
            ivCheck.setVisibility(VISIBLE);
            tvDuration.setTextColor(ContextCompat.getColor(getContext(), R.color.episode_completed));
            tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.episode_completed));
            vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_seperator_green);
        } else {
            ivCheck.setVisibility(GONE);
            tvDuration.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_light_text));
            tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_light_text));
            vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_separator_blue);
        }
    }

    /**
     * Other methods and failed responses are ignored; a successful GET_PODCAST_DETAIL is cast to
     * GetPodcastDetailResponse.
     */
    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean responseSuccess) {
        if (apiMethod == ApiMethod.GET_PODCAST_DETAIL && responseSuccess) {
            GetPodcastDetailResponse response = ((GetPodcastDetailResponse) baseResponse);

            podcast = response.getPodcast();

            updateEpisodeTitle();
        }
    }

    /**
     * Registers for API responses while attached; onDetachedFromWindow removes the registration.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ApiManager apiManager = ApiManager.getInstance(getContext());
        apiManager.addListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == flPlaybackSpeedButton) {
            PlaybackSpeedActivity.start(activity);
        } else if (view == ibForward) {
            seekForward();
        } else if (view == ibBackward) {
            seekBackward();
        } else if (view == flSelectedEpisodeTitle) {
            Podcast podcast = this.podcast;

            if (podcast != null) {
                Episode episode = this.episode;

                if (episode != null) {
                    EpisodeDetailActivity.start(activity, podcast, episode);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ApiManager apiManager = ApiManager.getInstance(getContext());
        apiManager.removeListener(this);
    }

    /**
     * Re-reads the stored speed whenever the window gains focus, so a value changed while another
     * screen had focus is shown on return.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            updatePlaybackSpeed();
        }
    }

    /**
     * On VISIBLE the views are refreshed before the receivers are registered, so the display is
     * current without waiting for a broadcast. The receivers are unregistered only on GONE;
     * INVISIBLE leaves them registered.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            updateDuration();
            updateEpisodeTitle();

            activity.registerReceiver(episodeChangeReceiver, new IntentFilter("PodcastPlayerService.ACTION_EPISODE_CHANGE"));
            activity.registerReceiver(playerPositionReceiver, new IntentFilter("PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE"));
        } else if (visibility == GONE) {
            activity.unregisterReceiver(playerPositionReceiver);
            activity.unregisterReceiver(episodeChangeReceiver);
        }
    }

    /**
     * Skips only when the service's podcast equals this one; with another podcast or none loaded,
     * the button does nothing.
     */
    private void seekBackward() {
        Podcast podcast = PodcastPlayerService.getPodcast();

        if (podcast != null && podcast.equals(this.podcast)) {
            PodcastPlayer.backward(getContext());
        }
    }

    private void seekForward() {
        Podcast podcast = PodcastPlayerService.getPodcast();

        if (podcast != null && podcast.equals(this.podcast)) {
            PodcastPlayer.forward(getContext());
        }
    }

    /**
     * Stores the episode and pushes it to the seek bar, play/pause button and texts; the episode's
     * getters are called directly, so it must be non-null.
     */
    private void showEpisode(Podcast podcast, Episode episode) {
        this.episode = episode;
        timeSeekBar.setEpisode(episode);
        playPauseButton.setPodcastAndEpisode(podcast, episode);

        tvSelectedEpisodeTitle.setText(episode.getTitle());
        tvDate.setText(episode.getPublishDateText());
        tvDuration.setText(episode.getDurationText(getContext()));

        setEpisodeCompleted(episode.isCompleted());
    }
}
