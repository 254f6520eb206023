/*
 * Binds the six views of LoginActivity, two DefaultEdittext inputs, three buttons and the Facebook
 * frame, into the activity's fields by resource id, and sets them back to null on unbind. Each
 * lookup throws if its view is missing or has the wrong type.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.DefaultEdittext;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etEmailOrUsername = Utils.findRequiredViewAsType(source, R.id.etEmailOrUsername, "field 'etEmailOrUsername'", DefaultEdittext.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", DefaultEdittext.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", Button.class);
    target.flFacebookButton = Utils.findRequiredViewAsType(source, R.id.flFacebookButton, "field 'flFacebookButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields until it is bound again.
    target.etEmailOrUsername = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgotPassword = null;
    target.flFacebookButton = null;
  }
}
