/*
 * Binds the photo, name and options views of a UserFollowingArtistListItemLayout row to its fields
 * and clears them again, as a ButterKnife Unbinder. Binding happens in the constructor and
 * clearing in unbind, which can succeed only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class UserFollowingArtistListItemLayout_ViewBinding implements Unbinder {
  private UserFollowingArtistListItemLayout target;

  @UiThread
  public UserFollowingArtistListItemLayout_ViewBinding(UserFollowingArtistListItemLayout target) {
    // Searches the row's own view tree.
    this(target, target);
  }

  @UiThread
  public UserFollowingArtistListItemLayout_ViewBinding(UserFollowingArtistListItemLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view has another type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.ibOptions = Utils.findRequiredViewAsType(source, R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowingArtistListItemLayout target = this.target;
    // A null target means bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvArtistName = null;
    target.ibOptions = null;
  }
}
