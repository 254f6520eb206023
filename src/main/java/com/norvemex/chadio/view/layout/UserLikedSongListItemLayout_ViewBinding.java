/*
 * Binds the photo, song name, artist name and options views of a UserLikedSongListItemLayout row
 * to its fields and clears them again, as a ButterKnife Unbinder. The constructor fills all four
 * fields, and unbind nulls them once.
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

public class UserLikedSongListItemLayout_ViewBinding implements Unbinder {
  private UserLikedSongListItemLayout target;

  @UiThread
  public UserLikedSongListItemLayout_ViewBinding(UserLikedSongListItemLayout target) {
    // Uses the row itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public UserLikedSongListItemLayout_ViewBinding(UserLikedSongListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or its view has another type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.ibOptions = Utils.findRequiredViewAsType(source, R.id.ibOptions, "field 'ibOptions'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikedSongListItemLayout target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.ibOptions = null;
  }
}
