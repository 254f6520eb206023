/*
 * Binds the nine tab views of PodcastBottomTabView by id from a source view: a row, a label and an
 * icon for each of three tabs. It nulls them on unbind. The stored target is the only state; once
 * unbind has cleared it, a second call throws IllegalStateException.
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

public class PodcastBottomTabView_ViewBinding implements Unbinder {
  private PodcastBottomTabView target;

  @UiThread
  public PodcastBottomTabView_ViewBinding(PodcastBottomTabView target) {
    // The tab view acts as its own source, so the ids are searched among its children.
    this(target, target);
  }

  @UiThread
  public PodcastBottomTabView_ViewBinding(PodcastBottomTabView target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, if the id is missing or its view is not
    // of the given class.
    target.llEpisodes = Utils.findRequiredViewAsType(source, R.id.llEpisodes, "field 'llEpisodes'", LinearLayout.class);
    target.llPodcast = Utils.findRequiredViewAsType(source, R.id.llPodcast, "field 'llPodcast'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.llChat, "field 'llChat'", LinearLayout.class);
    target.tvEpisodes = Utils.findRequiredViewAsType(source, R.id.tvEpisodes, "field 'tvEpisodes'", TextView.class);
    target.tvPodcast = Utils.findRequiredViewAsType(source, R.id.tvPodcast, "field 'tvPodcast'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    // The icons are plain ImageViews, since the tab view only swaps drawable resources on them.
    target.ivEpisodes = Utils.findRequiredViewAsType(source, R.id.ivEpisodes, "field 'ivEpisodes'", ImageView.class);
    target.ivPodcast = Utils.findRequiredViewAsType(source, R.id.ivPodcast, "field 'ivPodcast'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastBottomTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the tab view's fields are null again, so its click and redraw code must not run
    // on an unbound view.
    target.llEpisodes = null;
    target.llPodcast = null;
    target.llChat = null;
    target.tvEpisodes = null;
    target.tvPodcast = null;
    target.tvChat = null;
    target.ivEpisodes = null;
    target.ivPodcast = null;
    target.ivChat = null;
  }
}
