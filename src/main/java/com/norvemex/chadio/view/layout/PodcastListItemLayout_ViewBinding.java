/*
 * Links PodcastListItemLayout's five annotated fields to views found by id under a source view,
 * and clears them on unbind.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.PodcastImageView;

public class PodcastListItemLayout_ViewBinding implements Unbinder {
  private PodcastListItemLayout target;

  @UiThread
  public PodcastListItemLayout_ViewBinding(PodcastListItemLayout target) {
    // The item itself is both the target and the root searched for views.
    this(target, target);
  }

  @UiThread
  public PodcastListItemLayout_ViewBinding(PodcastListItemLayout target, View source) {
    this.target = target;

    // Each view must have its field's declared type, such as PodcastImageView here, or the lookup
    // throws an error naming the field.
    target.podcastImageView = Utils.findRequiredViewAsType(source, R.id.podcastImageView, "field 'podcastImageView'", PodcastImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tvPublisher, "field 'tvPublisher'", TextView.class);
    target.tvListenerCount = Utils.findRequiredViewAsType(source, R.id.tvListenerCount, "field 'tvListenerCount'", TextView.class);
    target.ivListenerCount = Utils.findRequiredViewAsType(source, R.id.ivListenerCount, "field 'ivListenerCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastListItemLayout target = this.target;
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastImageView = null;
    target.tvTitle = null;
    target.tvPublisher = null;
    target.tvListenerCount = null;
    target.ivListenerCount = null;
  }
}
