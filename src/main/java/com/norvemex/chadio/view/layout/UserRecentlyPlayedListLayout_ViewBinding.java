/*
 * Assigns the RecyclerView, spinner and empty-message views of UserRecentlyPlayedListLayout by id,
 * checking each view's type, and nulls them on unbind.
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

public class UserRecentlyPlayedListLayout_ViewBinding implements Unbinder {
  private UserRecentlyPlayedListLayout target;

  @UiThread
  public UserRecentlyPlayedListLayout_ViewBinding(UserRecentlyPlayedListLayout target) {
    // The layout inflates into itself, so it is both the target and the root searched.
    this(target, target);
  }

  @UiThread
  public UserRecentlyPlayedListLayout_ViewBinding(UserRecentlyPlayedListLayout target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecentlyPlayedListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.skvProgress = null;
    target.tvEmptyListError = null;
  }
}
