/*
 * Looks up UserLikedSongsActivity's four views, including the empty-list message, by id under a
 * root view. It writes them straight into the activity's package-visible fields, which works
 * because this class is in the same package. unbind sets the same fields back to null, and only
 * its first call succeeds.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

/**
 * Binds UserLikedSongsActivity's four view fields to views in its layout and clears them in
 * unbind.
 */
public class UserLikedSongsActivity_ViewBinding implements Unbinder {
  private UserLikedSongsActivity target;

  @UiThread
  public UserLikedSongsActivity_ViewBinding(UserLikedSongsActivity target) {
    // The decor view spans the whole window, so the ids are searched in everything the activity
    // has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLikedSongsActivity_ViewBinding(UserLikedSongsActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // If this view is missing or has the wrong type, binding stops here with an exception that
    // quotes the field name.
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikedSongsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvEmptyListError = null;
  }
}
