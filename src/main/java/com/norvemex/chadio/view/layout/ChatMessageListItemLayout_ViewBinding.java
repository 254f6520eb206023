/*
 * Connects the seven view fields of ChatMessageListItemLayout to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the layout itself, and the
 * two-argument form searches a given source view. unbind may run only once per binding.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class ChatMessageListItemLayout_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  private ChatMessageListItemLayout target;

  @UiThread
  public ChatMessageListItemLayout_ViewBinding(ChatMessageListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public ChatMessageListItemLayout_ViewBinding(ChatMessageListItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another class,
    // so the inflated layout must hold all seven ids with these types.
    target.flRightMessage = Utils.findRequiredViewAsType(source, R.id.flRightMessage, "field 'flRightMessage'", FrameLayout.class);
    target.tvRightMessage = Utils.findRequiredViewAsType(source, R.id.tvRightMessage, "field 'tvRightMessage'", TextView.class);
    target.ibRightDelete = Utils.findRequiredViewAsType(source, R.id.ibRightDelete, "field 'ibRightDelete'", ImageButton.class);
    target.flLeftMessage = Utils.findRequiredViewAsType(source, R.id.flLeftMessage, "field 'flLeftMessage'", FrameLayout.class);
    target.pivLeft = Utils.findRequiredViewAsType(source, R.id.pivLeft, "field 'pivLeft'", ProfileImageView.class);
    target.tvLeftMessage = Utils.findRequiredViewAsType(source, R.id.tvLeftMessage, "field 'tvLeftMessage'", TextView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tvLeftName, "field 'tvLeftName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListItemLayout target = this.target;
    // A second unbind fails loudly instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any later bind or click on the layout would throw NullPointerException on these
    // fields.
    target.flRightMessage = null;
    target.tvRightMessage = null;
    target.ibRightDelete = null;
    target.flLeftMessage = null;
    target.pivLeft = null;
    target.tvLeftMessage = null;
    target.tvLeftName = null;
  }
}
