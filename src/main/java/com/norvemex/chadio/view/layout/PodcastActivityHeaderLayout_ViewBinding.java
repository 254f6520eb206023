/*
 * Binds the six podcast header views by id from a source view into the target's fields, and nulls
 * them on unbind. The stored target is the only state. Unbind clears it first, so calling unbind
 * twice throws IllegalStateException.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class PodcastActivityHeaderLayout_ViewBinding implements Unbinder {
  private PodcastActivityHeaderLayout target;

  @UiThread
  public PodcastActivityHeaderLayout_ViewBinding(PodcastActivityHeaderLayout target) {
    // With only a target, the header view itself is searched for its child ids.
    this(target, target);
  }

  @UiThread
  public PodcastActivityHeaderLayout_ViewBinding(PodcastActivityHeaderLayout target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field description, when the id is absent or its view is not
    // of the requested class.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvPodcastTitle = Utils.findRequiredViewAsType(source, R.id.tvPodcastTitle, "field 'tvPodcastTitle'", TextView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tvPublisher, "field 'tvPublisher'", TextView.class);
    target.tvListenerCount = Utils.findRequiredViewAsType(source, R.id.tvListenerCount, "field 'tvListenerCount'", TextView.class);
    // The podcast image must be a NetworkImageView in the layout, since bindPodcast later calls
    // setImageUrl on it.
    target.ivPodcast = Utils.findRequiredViewAsType(source, R.id.ivPodcast, "field 'ivPodcast'", NetworkImageView.class);
    // The listener-count button is looked up as a FrameLayout, matching the field that the header
    // hides and shows.
    target.flListenerCountButton = Utils.findRequiredViewAsType(source, R.id.flListenerCountButton, "field 'flListenerCountButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastActivityHeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvPodcastTitle = null;
    target.tvPublisher = null;
    target.tvListenerCount = null;
    target.ivPodcast = null;
    target.flListenerCountButton = null;
  }
}
