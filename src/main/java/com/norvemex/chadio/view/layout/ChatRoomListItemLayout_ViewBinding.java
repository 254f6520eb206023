/*
 * Connects the five view fields of ChatRoomListItemLayout to views found by id, and nulls them on
 * unbind. The one-argument constructor searches the layout itself, and the other searches a given
 * source. Unbinding twice throws.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class ChatRoomListItemLayout_ViewBinding implements Unbinder {
  private ChatRoomListItemLayout target;

  @UiThread
  public ChatRoomListItemLayout_ViewBinding(ChatRoomListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public ChatRoomListItemLayout_ViewBinding(ChatRoomListItemLayout target, View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ProfileImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    // The badge field is a plain View, so it is found without a type check. A missing id still
    // throws.
    target.vUnreadMessageBadge = Utils.findRequiredView(source, R.id.vUnreadMessageBadge, "field 'vUnreadMessageBadge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomListItemLayout target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.tvName = null;
    target.tvMessage = null;
    target.llRoot = null;
    target.vUnreadMessageBadge = null;
  }
}
