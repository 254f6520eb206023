/*
 * Binds UserListActivity's six view fields to views found by id in a source view, and sets them
 * back to null on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * missing or the view has another class, so the layout must hold all six ids with these types.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so the layout must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAnonymousInfo = Utils.findRequiredViewAsType(source, R.id.tvAnonymousInfo, "field 'tvAnonymousInfo'", TextView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EndlessRecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared right after the check,
    // so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAnonymousInfo = null;
    target.tvEmptyListError = null;
    target.recyclerView = null;
    target.skvProgress = null;
    target.ibClose = null;
  }
}
