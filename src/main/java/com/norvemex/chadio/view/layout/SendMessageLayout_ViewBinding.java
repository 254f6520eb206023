/*
 * Binds SendMessageLayout's message field and send button to their views by id and clears both on
 * unbind, which is allowed only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SendMessageLayout_ViewBinding implements Unbinder {
  private SendMessageLayout target;

  @UiThread
  public SendMessageLayout_ViewBinding(SendMessageLayout target) {
    this(target, target);
  }

  @UiThread
  public SendMessageLayout_ViewBinding(SendMessageLayout target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing from source or the view has another type,
    // so a layout change shows up at bind time.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    target.fabSend = Utils.findRequiredViewAsType(source, R.id.fabSend, "field 'fabSend'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageLayout target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMessage = null;
    target.fabSend = null;
  }
}
