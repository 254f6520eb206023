/*
 * Binds the three header views of MainActivityHeaderLayout by id from a source view into the
 * target's fields, and unbind clears them again. The target reference is the only state, and
 * unbind nulls it, so a second unbind throws IllegalStateException.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class MainActivityHeaderLayout_ViewBinding implements Unbinder {
  private MainActivityHeaderLayout target;

  @UiThread
  public MainActivityHeaderLayout_ViewBinding(MainActivityHeaderLayout target) {
    // With no separate source, the target view itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public MainActivityHeaderLayout_ViewBinding(MainActivityHeaderLayout target, View source) {
    this.target = target;

    // If the id is missing or its view is not of the given class, the lookup fails with an
    // exception that quotes the field description.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.ibSearch = Utils.findRequiredViewAsType(source, R.id.ibSearch, "field 'ibSearch'", ImageButton.class);
    target.ibMenu = Utils.findRequiredViewAsType(source, R.id.ibMenu, "field 'ibMenu'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityHeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.ibSearch = null;
    target.ibMenu = null;
  }
}
