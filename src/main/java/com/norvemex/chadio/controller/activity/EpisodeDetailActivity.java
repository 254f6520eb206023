/*
 * Shows one episode of a podcast with its listened progress and lets the user mark it listened or
 * unlistened. Progress is drawn by updateProgressUi. That method prefers the episode held by
 * PodcastPlayerService when it equals this one, so the display follows live playback. It runs from
 * prepareUI, on each start, on every player-position broadcast and after each mark. Marking
 * updates the local episode, saves the duration to the server and sets RESULT_OK for the caller.
 * If this episode is playing, marking also moves the player to match.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.request.SetEpisodeListenedDurationRequest;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;
import com.norvemex.chadio.view.widget.PodcastPlayer;

public class EpisodeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared through BaseUtilityActivity, so callers can recognize results from this
     * screen.
     */
    public static final int REQUEST_CODE = BaseUtilityActivity.getNewRequestCode();
    private static final String EXTRA_PODCAST = "EXTRA_PODCAST";
    private static final String EXTRA_EPISODE = "EXTRA_EPISODE";

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvDate) TextView tvDate;
    @BindView(R.id.tvDuration) TextView tvDuration;
    @BindView(R.id.tvDescription) TextView tvDescription;
    @BindView(R.id.ivCheck) ImageView ivCheck;
    @BindView(R.id.ibClose) ImageButton ibClose;
    @BindView(R.id.btnMarkAsListened) Button btnMarkAsListened;
    @BindView(R.id.btnMarkAsUnlistened) Button btnMarkAsUnlistened;
    @BindView(R.id.btnPlayPause) PodcastPlayPauseButton btnPlayPause;
    @BindView(R.id.vDateAndDurationSeparator) View vDateAndDurationSeparator;

    private Podcast podcast;
    private Episode episode;


    public static void start(Activity activity, Podcast podcast, Episode episode) {
        Intent intent = new Intent(activity, EpisodeDetailActivity.class);
        intent.putExtra(EXTRA_PODCAST, podcast);
        intent.putExtra(EXTRA_EPISODE, episode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void assignObjects() {
        // prepareUI and the mark actions use both objects without null checks, so start has to
        // supply both extras.
        podcast = (Podcast) getIntent().getSerializableExtra(EXTRA_PODCAST);
        episode = (Episode) getIntent().getSerializableExtra(EXTRA_EPISODE);
    }

    @Override
    public void onClick(View v) {
        if (v == ibClose) {
            finish();
        } else if (v == btnMarkAsListened) {
            markAsListened();
        } else if (v == btnMarkAsUnlistened) {
            markAsUnlistened();
        }
    }

    /**
     * Progress is refreshed on each start to pick up playback that happened while the screen was
     * stopped.
     */
    @Override
    public void onStarted() {
        super.onStarted();
        updateProgressUi();
        // Registered only while started and removed in onStopped, so broadcasts redraw views only
        // between those two calls.
        registerReceiver(playerPositionReceiver, new IntentFilter("PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE"));
    }

    @Override
    public void onStopped() {
        super.onStopped();
        unregisterReceiver(playerPositionReceiver);
    }

    @Override
    public void prepareUI() {
        tvTitle.setText(episode.getTitle());
        // Episode descriptions are rendered as HTML.
        tvDescription.setText(Html.fromHtml(episode.getDescription()));
        tvDate.setText(episode.getPublishDateText());
        btnPlayPause.setPodcastAndEpisode(podcast, episode);

        updateProgressUi();
    }

    @Override
    public void setListeners() {
        ibClose.setOnClickListener(this);
        btnMarkAsListened.setOnClickListener(this);
        btnMarkAsUnlistened.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_episode_detail;
    }

    /**
     * Example: an episode of duration 1800 gets listened duration 1800, and the server receives
     * 1800. If that episode is playing, it is paused and sought to 1800 so playback does not run
     * on past the mark.
     */
    private void markAsListened() {
        episode.setListenedDuration(episode.getDuration());
        updateProgressUi();
        saveListenedDuration(episode.getDuration());
        setResult(RESULT_OK);

        Episode currentPlayingEpisode = PodcastPlayerService.getEpisode();
        if (currentPlayingEpisode != null && currentPlayingEpisode.equals(episode)) {
            PodcastPlayer.pause(context);
            PodcastPlayer.seekTo(context, episode.getDuration());
        }
    }

    /**
     * Resets progress to 0. A playing copy is sought to the start but is not paused.
     */
    private void markAsUnlistened() {
        episode.setListenedDuration(0);
        updateProgressUi();
        saveListenedDuration(0);
        setResult(RESULT_OK);

        Episode currentPlayingEpisode = PodcastPlayerService.getEpisode();
        if (currentPlayingEpisode != null && currentPlayingEpisode.equals(episode)) {
            PodcastPlayer.seekTo(context, 0);
        }
    }

    private void saveListenedDuration(int listenedDuration) {
        SetEpisodeListenedDurationRequest request = new SetEpisodeListenedDurationRequest();
        request.setPodcastId(podcast.getId());
        request.setEpisodeId(episode.getId());
        request.setListenedDuration(listenedDuration);
        sendRequest(request);
    }

    /**
     * Swaps which mark button is visible and switches the date, duration and separator between the
     * completed style and the default style.
     */
    private void updateCompletedState(boolean completed) {
        if (completed) {
            btnMarkAsListened.setVisibility(View.GONE);
            btnMarkAsUnlistened.setVisibility(View.VISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
            tvDuration.setTextColor(ContextCompat.getColor(context, R.color.episode_completed));
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.episode_completed));
            vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_seperator_green);
        } else {
            btnMarkAsListened.setVisibility(View.VISIBLE);
            btnMarkAsUnlistened.setVisibility(View.GONE);
            ivCheck.setVisibility(View.GONE);
            tvDuration.setTextColor(ContextCompat.getColor(context, R.color.secondary_light_text));
            tvDate.setTextColor(ContextCompat.getColor(context, R.color.secondary_light_text));
            vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_separator_blue);
        }
    }

    private void updateProgressUi() {
        // The local variable shadows the field, so the playing copy is used only for display and
        // the field stays unchanged.
        Episode episode = this.episode;

        Episode currentPlayingEpisode = PodcastPlayerService.getEpisode();
        if (currentPlayingEpisode != null && currentPlayingEpisode.equals(episode)) {
            episode = currentPlayingEpisode;
        }

        tvDuration.setText(episode.getDurationText(context));
        updateCompletedState(episode.isCompleted());
    }

    /**
     * Redraws progress on every player position broadcast received while the screen is started.
     */
    private BroadcastReceiver playerPositionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateProgressUi();
        }
    };
}
