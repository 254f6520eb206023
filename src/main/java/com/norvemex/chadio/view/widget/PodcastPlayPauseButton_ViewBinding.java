/*
 * Sets PodcastPlayPauseButton's three view fields to the views with ids ivIcon, vPlayingBackground
 * and vPausedBackground under the source view, and also checks that the icon is an ImageView. A
 * missing view makes binding fail. unbind nulls all three fields and throws if it is called a
 * second time.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class PodcastPlayPauseButton_ViewBinding implements Unbinder {
  private PodcastPlayPauseButton target;

  @UiThread
  public PodcastPlayPauseButton_ViewBinding(PodcastPlayPauseButton target) {
    // The one-argument form searches the button itself for the views.
    this(target, target);
  }

  @UiThread
  public PodcastPlayPauseButton_ViewBinding(PodcastPlayPauseButton target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.vPlayingBackground = Utils.findRequiredView(source, R.id.vPlayingBackground, "field 'vPlayingBackground'");
    target.vPausedBackground = Utils.findRequiredView(source, R.id.vPausedBackground, "field 'vPausedBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastPlayPauseButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.ivIcon = null;
    target.vPlayingBackground = null;
    target.vPausedBackground = null;
  }
}
