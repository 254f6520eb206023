/*
 * Binds the four views of a SongListItemLayout row to its fields and clears them again, as a
 * ButterKnife Unbinder. The constructor looks up each view by id and type, and unbind later nulls
 * the same fields, so the two must run in that order.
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

public class SongListItemLayout_ViewBinding implements Unbinder {
  private SongListItemLayout target;

  @UiThread
  public SongListItemLayout_ViewBinding(SongListItemLayout target) {
    // Searches the layout's own view tree, so its children must already be inflated.
    this(target, target);
  }

  @UiThread
  public SongListItemLayout_ViewBinding(SongListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or its view has another type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.ibLike = Utils.findRequiredViewAsType(source, R.id.ibLike, "field 'ibLike'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListItemLayout target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.ibLike = null;
  }
}
