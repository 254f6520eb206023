/*
 * Connects a FriendListeningListItemLayout to its four child views and later releases them. The
 * one-argument constructor passes the layout as its own source view. The two-argument one looks up
 * each id in source through ButterKnife's findRequiredViewAsType, which throws if a view is absent
 * or of another class. unbind works once: it nulls the stored target first, so a second call
 * throws instead of clearing the fields again.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class FriendListeningListItemLayout_ViewBinding implements Unbinder {
  private FriendListeningListItemLayout target;

  @UiThread
  public FriendListeningListItemLayout_ViewBinding(FriendListeningListItemLayout target) {
    // The layout is searched for its own child views.
    this(target, target);
  }

  @UiThread
  public FriendListeningListItemLayout_ViewBinding(FriendListeningListItemLayout target,
      View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ProfileImageView.class);
    target.ivListeningItemLogo = Utils.findRequiredViewAsType(source, R.id.ivListeningItemLogo, "field 'ivListeningItemLogo'", NetworkImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvListeningItemName = Utils.findRequiredViewAsType(source, R.id.tvListeningItemName, "field 'tvListeningItemName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListeningListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.ivListeningItemLogo = null;
    target.tvUsername = null;
    target.tvListeningItemName = null;
  }
}
