/*
 * Binds the views of a PodcastMiniPlayerLayout to its fields by looking each one up by id under a
 * source view, and clears those fields on unbind. The constructor must run first. Unbind can run
 * only once, since a second call finds the target already null and throws.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;

public class PodcastMiniPlayerLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PodcastMiniPlayerLayout target;

  @UiThread
  public PodcastMiniPlayerLayout_ViewBinding(PodcastMiniPlayerLayout target) {
    this(target, target);
  }

  @UiThread
  public PodcastMiniPlayerLayout_ViewBinding(PodcastMiniPlayerLayout target, View source) {
    this.target = target;

    // Each lookup throws at construction if the id is missing under source or the view is not of
    // the given type, so a layout without these ids cannot be bound.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.playPauseButton, "field 'playPauseButton'", PodcastPlayPauseButton.class);
    target.tvPodcastName = Utils.findRequiredViewAsType(source, R.id.tvPodcastName, "field 'tvPodcastName'", TextView.class);
    target.tvEpisodeName = Utils.findRequiredViewAsType(source, R.id.tvEpisodeName, "field 'tvEpisodeName'", TextView.class);
    target.cvLogoContainer = Utils.findRequiredViewAsType(source, R.id.cvLogoContainer, "field 'cvLogoContainer'", CardView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastMiniPlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.playPauseButton = null;
    target.tvPodcastName = null;
    target.tvEpisodeName = null;
    target.cvLogoContainer = null;
    target.ivLogo = null;
  }
}
