/*
 * Connects PodcastActivity's bottom tab bar, pager and header fields to views found under the
 * window's decor view or a given root. Each lookup casts the view to the field's type and fails
 * when the view is missing. unbind may be called once: it drops the activity reference, then nulls
 * the three fields, and any later call throws IllegalStateException.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.PodcastActivityHeaderLayout;
import com.norvemex.chadio.view.layout.PodcastBottomTabView;

public class PodcastActivity_ViewBinding implements Unbinder {
  private PodcastActivity target;

  @UiThread
  public PodcastActivity_ViewBinding(PodcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PodcastActivity_ViewBinding(PodcastActivity target, View source) {
    this.target = target;

    target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottomTabView, "field 'bottomTabView'", PodcastBottomTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.podcastHeaderLayout = Utils.findRequiredViewAsType(source, R.id.podcastHeaderLayout, "field 'podcastHeaderLayout'", PodcastActivityHeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabView = null;
    target.viewPager = null;
    target.podcastHeaderLayout = null;
  }
}
