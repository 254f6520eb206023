/*
 * Binds the thirteen view fields of a PodcastPlayerControllerLayout by id under a source view and
 * nulls them all on unbind, which may run only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;
import com.norvemex.chadio.view.widget.PodcastTimeSeekBar;

public class PodcastPlayerControllerLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private PodcastPlayerControllerLayout target;

  @UiThread
  public PodcastPlayerControllerLayout_ViewBinding(PodcastPlayerControllerLayout target) {
    // The one-argument form uses the layout itself as the root for every id lookup.
    this(target, target);
  }

  @UiThread
  public PodcastPlayerControllerLayout_ViewBinding(PodcastPlayerControllerLayout target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if the id is absent under source or the view has another
    // type, naming the field in the message.
    target.ibBackward = Utils.findRequiredViewAsType(source, R.id.ibBackward, "field 'ibBackward'", ImageButton.class);
    target.ibForward = Utils.findRequiredViewAsType(source, R.id.ibForward, "field 'ibForward'", ImageButton.class);
    target.tvPlaybackSpeed = Utils.findRequiredViewAsType(source, R.id.tvPlaybackSpeed, "field 'tvPlaybackSpeed'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.tvSelectedEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.tvSelectedEpisodeTitle, "field 'tvSelectedEpisodeTitle'", TextView.class);
    // The view with this id must be a LinearLayout in the inflated layout, matching the field's
    // type.
    target.flSelectedEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.flSelectedEpisodeTitle, "field 'flSelectedEpisodeTitle'", LinearLayout.class);
    target.flPlaybackSpeedButton = Utils.findRequiredViewAsType(source, R.id.flPlaybackSpeedButton, "field 'flPlaybackSpeedButton'", FrameLayout.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.playPauseButton, "field 'playPauseButton'", PodcastPlayPauseButton.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.timeSeekBar, "field 'timeSeekBar'", PodcastTimeSeekBar.class);
    // Looked up without a type check because the field is a plain View.
    target.vDateAndDurationSeparator = Utils.findRequiredView(source, R.id.vDateAndDurationSeparator, "field 'vDateAndDurationSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastPlayerControllerLayout target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the layout's references to its views.
    target.ibBackward = null;
    target.ibForward = null;
    target.tvPlaybackSpeed = null;
    target.tvDate = null;
    target.tvDuration = null;
    target.tvTitle = null;
    target.ivCheck = null;
    target.tvSelectedEpisodeTitle = null;
    target.flSelectedEpisodeTitle = null;
    target.flPlaybackSpeedButton = null;
    target.playPauseButton = null;
    target.timeSeekBar = null;
    target.vDateAndDurationSeparator = null;
  }
}
