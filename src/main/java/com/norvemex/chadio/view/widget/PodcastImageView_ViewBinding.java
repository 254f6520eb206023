/*
 * Sets PodcastImageView's ivLogo field to the view with id ivLogo under the source view, failing
 * if that view is missing or is not a NetworkImageView, and clears the field on unbind.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class PodcastImageView_ViewBinding implements Unbinder {
  private PodcastImageView target;

  @UiThread
  public PodcastImageView_ViewBinding(PodcastImageView target) {
    this(target, target);
  }

  @UiThread
  public PodcastImageView_ViewBinding(PodcastImageView target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastImageView target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
  }
}
