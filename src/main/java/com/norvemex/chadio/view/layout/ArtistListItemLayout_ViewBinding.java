/*
 * Binds the three view fields of ArtistListItemLayout for ButterKnife. The constructor looks up
 * each view by id under the source view and assigns it; unbind sets them back to null.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class ArtistListItemLayout_ViewBinding implements Unbinder {
  private ArtistListItemLayout target;

  @UiThread
  public ArtistListItemLayout_ViewBinding(ArtistListItemLayout target) {
    // The layout itself is used as the root to search.
    this(target, target);
  }

  @UiThread
  public ArtistListItemLayout_ViewBinding(ArtistListItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or holds
    // another view type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistListItemLayout target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvArtistName = null;
    target.btnFollow = null;
  }
}
