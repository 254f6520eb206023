/*
 * Binds WelcomeToPremiumActivity's btnRestart field and clears it on unbind; the lookup throws if
 * the layout has no Button with the id btnRestart.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class WelcomeToPremiumActivity_ViewBinding implements Unbinder {
  private WelcomeToPremiumActivity target;

  @UiThread
  public WelcomeToPremiumActivity_ViewBinding(WelcomeToPremiumActivity target) {
    // With no source given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeToPremiumActivity_ViewBinding(WelcomeToPremiumActivity target, View source) {
    this.target = target;

    target.btnRestart = Utils.findRequiredViewAsType(source, R.id.btnRestart, "field 'btnRestart'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeToPremiumActivity target = this.target;
    // Unbinding a second time throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRestart = null;
  }
}
