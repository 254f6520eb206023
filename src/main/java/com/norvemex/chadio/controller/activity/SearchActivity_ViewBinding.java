/*
 * Connects SearchActivity's annotated view fields to the views of its layout and clears them
 * again. The one-argument constructor searches the window's decor view and the two-argument one
 * searches a given root; unbind then nulls every field set here.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;
import com.norvemex.chadio.view.widget.RoundedTabLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.rvRadio = Utils.findRequiredViewAsType(source, R.id.rvRadio, "field 'rvRadio'", EndlessRecyclerView.class);
    target.rvPodcast = Utils.findRequiredViewAsType(source, R.id.rvPodcast, "field 'rvPodcast'", EndlessRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", RoundedTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed while the activity object still exists.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvError = null;
    target.etSearch = null;
    target.skvProgress = null;
    target.rvRadio = null;
    target.rvPodcast = null;
    target.tabLayout = null;
  }
}
