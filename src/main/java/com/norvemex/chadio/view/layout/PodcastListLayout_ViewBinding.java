/*
 * Finds PodcastListLayout's button, RecyclerView, empty-list text and progress spinner by id under
 * a source view and stores them in its fields; unbind nulls them again.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class PodcastListLayout_ViewBinding implements Unbinder {
  private PodcastListLayout target;

  @UiThread
  public PodcastListLayout_ViewBinding(PodcastListLayout target) {
    // Binding a view to itself uses that view as the search root.
    this(target, target);
  }

  @UiThread
  public PodcastListLayout_ViewBinding(PodcastListLayout target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view's type differs, naming the field in the
    // message.
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.spvProgress = Utils.findRequiredViewAsType(source, R.id.spvProgress, "field 'spvProgress'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastListLayout target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSeeAll = null;
    target.recyclerView = null;
    target.tvEmptyListError = null;
    target.spvProgress = null;
  }
}
