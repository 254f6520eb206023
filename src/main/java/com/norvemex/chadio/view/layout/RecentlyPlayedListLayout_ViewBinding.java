/*
 * Binds RecentlyPlayedListLayout's list, empty-list message and progress spinner to the views with
 * matching ids under a source view, and nulls them on unbind. Each lookup checks that the view
 * exists and has the expected type, failing at once otherwise.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class RecentlyPlayedListLayout_ViewBinding implements Unbinder {
  private RecentlyPlayedListLayout target;

  @UiThread
  public RecentlyPlayedListLayout_ViewBinding(RecentlyPlayedListLayout target) {
    // The layout searches its own children, which its constructor inflates before binding.
    this(target, target);
  }

  @UiThread
  public RecentlyPlayedListLayout_ViewBinding(RecentlyPlayedListLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentlyPlayedListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A nulled target makes any repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.tvEmptyListError = null;
    target.skvProgress = null;
  }
}
