/*
 * Wires ResetPasswordActivity's ButterKnife-bound back button, input field and send button to
 * views in the activity's layout, and nulls them on unbind. Each lookup requires the view to exist
 * with the given type, and unbind may be called only once.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.DefaultEdittext;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the whole window from its decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view's type differs, naming the
    // field in the message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.etEmailOrUsername = Utils.findRequiredViewAsType(source, R.id.etEmailOrUsername, "field 'etEmailOrUsername'", DefaultEdittext.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) {
      // Because target is nulled on the first unbind, any second call lands here and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ibBack = null;
    target.etEmailOrUsername = null;
    target.btnSend = null;
  }
}
