/*
 * Binds SetSleepAlarmButtonLayout's root frame and time label to their views by id and clears them
 * on unbind, which may run only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class SetSleepAlarmButtonLayout_ViewBinding implements Unbinder {
  private SetSleepAlarmButtonLayout target;

  @UiThread
  public SetSleepAlarmButtonLayout_ViewBinding(SetSleepAlarmButtonLayout target) {
    this(target, target);
  }

  @UiThread
  public SetSleepAlarmButtonLayout_ViewBinding(SetSleepAlarmButtonLayout target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from source or the view has another type.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSleepAlarmButtonLayout target = this.target;
    // A second unbind throws; target is nulled before its fields so the binder keeps no reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.tvTime = null;
  }
}
