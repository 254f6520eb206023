/*
 * Binds RootGenreListLayout's genre container field to its view by id and releases it on unbind,
 * which may run only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class RootGenreListLayout_ViewBinding implements Unbinder {
  private RootGenreListLayout target;

  @UiThread
  public RootGenreListLayout_ViewBinding(RootGenreListLayout target) {
    this(target, target);
  }

  @UiThread
  public RootGenreListLayout_ViewBinding(RootGenreListLayout target, View source) {
    this.target = target;

    // Fails immediately if llGenreList is missing from source or is not a LinearLayout.
    target.llGenreList = Utils.findRequiredViewAsType(source, R.id.llGenreList, "field 'llGenreList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootGenreListLayout target = this.target;
    // Guards against a second unbind; target is nulled before its field so the binder keeps no
    // reference afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGenreList = null;
  }
}
