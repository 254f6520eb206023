/*
 * Renders one episode row: title, date, duration, a completed check with matching colors, a
 * play/pause button, and an optional ad view with its divider. setPodcastAndEpisode fills the row.
 * While the window is visible, position broadcasts refresh the duration and completed state, but
 * only when the player's episode equals this row's episode. Clicking the row opens the episode
 * detail screen with the stored podcast and episode.
 */
package com.norvemex.chadio.view.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.EpisodeDetailActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;

public class EpisodeListItemLayout extends LinearLayout implements View.OnClickListener {

  @BindView(R.id.llRoot)
  LinearLayout llRoot;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvDate)
  TextView tvDate;
  @BindView(R.id.tvDuration)
  TextView tvDuration;
  @BindView(R.id.ivCheck)
  ImageView ivCheck;
  @BindView(R.id.playPauseButton)
  PodcastPlayPauseButton playPauseButton;
  @BindView(R.id.admostLayout)
  AdmostLayout admostLayout;
  @BindView(R.id.vAdDivider)
  View vAdDivider;
  @BindView(R.id.vDateAndDurationSeparator)
  View vDateAndDurationSeparator;

  private Podcast podcast;
  private Episode episode;

  private BaseActivity activity;

  public EpisodeListItemLayout(Context context) {
    super(context);

    // The context must be a BaseActivity, or this cast throws; the activity is used for receivers,
    // duration text and starting the detail screen.
    activity = (BaseActivity) context;

    LayoutInflater.from(context).inflate(R.layout.layout_episode_list_item, this, true);
    ButterKnife.bind(this);

    // Clicks on the root container, not on this view itself, open the detail screen.
    llRoot.setOnClickListener(this);
  }

  private BroadcastReceiver episodeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Ignores the broadcast's contents and reads the player's current episode instead.
      updatePlaybackProgress();
    }
  };

  /**
   * Stores both values for click handling and progress matching, then fills the views from the
   * episode. The episode must be non-null, since its getters are called directly.
   */
  public void setPodcastAndEpisode(Podcast podcast, Episode episode) {
    this.podcast = podcast;
    this.episode = episode;

    tvTitle.setText(episode.getTitle());
    tvDate.setText(episode.getPublishDateText());
    tvDuration.setText(episode.getDurationText(activity));
    playPauseButton.setPodcastAndEpisode(this.podcast, episode);
    // Completed rows show the check and use the completed color and separator; other rows hide the
    // check and go back to the secondary color. Because both branches set every property, a row
    // reused for another episode is fully reset.
    setEpisodeCompleted(episode.isCompleted());
  }

  private void setEpisodeCompleted(boolean completed) {
    if (completed) {
      ivCheck.setVisibility(View.VISIBLE);
      tvDuration.setTextColor(ContextCompat.getColor(getContext(), R.color.episode_completed));
      tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.episode_completed));
      vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_seperator_green);
    } else {
      ivCheck.setVisibility(View.GONE);
      tvDuration.setTextColor(
          ContextCompat.getColor(getContext(), R.color.secondary_light_text));
      tvDate.setTextColor(
          ContextCompat.getColor(getContext(), R.color.secondary_light_text));
      vDateAndDurationSeparator.setBackgroundResource(R.drawable.shape_episode_time_separator_blue);
    }
  }

  @Override
  public void onClick(View v) {
    EpisodeDetailActivity.start(activity, podcast, episode);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      updatePlaybackProgress();
      // The refresh before registering catches up on progress missed while the receiver was
      // unregistered; registration here pairs with unregistration on GONE.
      activity.registerReceiver(episodeReceiver,
          new IntentFilter("PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE"));
    } else if (visibility == GONE) {
      activity.unregisterReceiver(episodeReceiver);
    }
  }

  private void updatePlaybackProgress() {
    Episode playingEpisode = PodcastPlayerService.getEpisode();
    // Rows for any other episode keep the values set by setPodcastAndEpisode.
    if (playingEpisode != null && episode != null && playingEpisode.equals(episode)) {
      tvDuration.setText(playingEpisode.getDurationText(activity));
      setEpisodeCompleted(playingEpisode.isCompleted());
    }
  }

  public void setAdVisible(boolean visible) {
    // The ad view and its divider are shown or hidden together, and GONE removes their space from
    // the row.
    admostLayout.setVisibility(visible ? VISIBLE : GONE);
    vAdDivider.setVisibility(visible ? VISIBLE : GONE);
  }
}
