/*
 * Finds the nine child views of the episode row by id, assigns them to the row's fields, and sets
 * them all back to null on unbind.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;

public class EpisodeListItemLayout_ViewBinding implements Unbinder {
  private EpisodeListItemLayout layout;

  @UiThread
  public EpisodeListItemLayout_ViewBinding(EpisodeListItemLayout layout) {
    // Uses the row itself as the root that is searched for its views.
    this(layout, layout);
  }

  @UiThread
  public EpisodeListItemLayout_ViewBinding(EpisodeListItemLayout layout, View view) {
    this.layout = layout;

    // Each lookup throws an exception naming the field when the id is absent. The typed lookups
    // also throw when the view has a different class.
    layout.llRoot = Utils.findRequiredViewAsType(view, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    layout.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    layout.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    layout.tvDuration = Utils.findRequiredViewAsType(view, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    layout.ivCheck = Utils.findRequiredViewAsType(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    layout.playPauseButton = Utils.findRequiredViewAsType(view, R.id.playPauseButton, "field 'playPauseButton'", PodcastPlayPauseButton.class);
    layout.admostLayout = Utils.findRequiredViewAsType(view, R.id.admostLayout, "field 'admostLayout'", AdmostLayout.class);
    // These two are plain View lookups with no class check, since the row only changes their
    // visibility or background.
    layout.vAdDivider = Utils.findRequiredView(view, R.id.vAdDivider, "field 'vAdDivider'");
    layout.vDateAndDurationSeparator = Utils.findRequiredView(view, R.id.vDateAndDurationSeparator, "field 'vDateAndDurationSeparator'");
  }

  @CallSuper
  @Override
  public void unbind() {
    EpisodeListItemLayout layout = this.layout;
    // Unbind works once; a repeat throws, because the layout reference was nulled on the first
    // call.
    if (layout == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.layout = null;

    // The child references are cleared after the layout reference, so a later unbind hits the
    // guard above.
    layout.llRoot = null;
    layout.tvTitle = null;
    layout.tvDate = null;
    layout.tvDuration = null;
    layout.ivCheck = null;
    layout.playPauseButton = null;
    layout.admostLayout = null;
    layout.vAdDivider = null;
    layout.vDateAndDurationSeparator = null;
  }
}
