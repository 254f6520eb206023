/*
 * Assigns the profile image and username views of UserListItemLayout from the given root by id and
 * type. unbind sets them back to null, and it can run only once before it throws
 * IllegalStateException.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class UserListItemLayout_ViewBinding implements Unbinder {
  private UserListItemLayout target;

  @UiThread
  public UserListItemLayout_ViewBinding(UserListItemLayout target) {
    // The item inflates its layout into itself, so it also serves as the root searched.
    this(target, target);
  }

  @UiThread
  public UserListItemLayout_ViewBinding(UserListItemLayout target, View source) {
    this.target = target;

    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ProfileImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImageView = null;
    target.tvUsername = null;
  }
}
