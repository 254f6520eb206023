/*
 * Connects SetSleepAlarmActivity's three annotated views from its layout and clears them on
 * unbind, using the window's decor view as the root unless another is given.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SetSleepAlarmActivity_ViewBinding implements Unbinder {
  private SetSleepAlarmActivity target;

  @UiThread
  public SetSleepAlarmActivity_ViewBinding(SetSleepAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSleepAlarmActivity_ViewBinding(SetSleepAlarmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.flWheelContainer = Utils.findRequiredViewAsType(source, R.id.flWheelContainer, "field 'flWheelContainer'", FrameLayout.class);
    target.fabDone = Utils.findRequiredViewAsType(source, R.id.fabDone, "field 'fabDone'", FloatingActionButton.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSleepAlarmActivity target = this.target;
    // Nulling target first makes a repeated unbind throw; the fields are then cleared so the views
    // can be freed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWheelContainer = null;
    target.fabDone = null;
    target.ibClose = null;
  }
}
