/*
 * Binds the single flexboxLayout field of a PopularGenresLayout by id and nulls it on unbind,
 * which throws if called twice.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.google.android.flexbox.FlexboxLayout;

public class PopularGenresLayout_ViewBinding implements Unbinder {
  private PopularGenresLayout target;

  @UiThread
  public PopularGenresLayout_ViewBinding(PopularGenresLayout target) {
    this(target, target);
  }

  @UiThread
  public PopularGenresLayout_ViewBinding(PopularGenresLayout target, View source) {
    this.target = target;

    // Throws at construction if the id is missing under source or the view is not a FlexboxLayout.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularGenresLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexboxLayout = null;
  }
}
