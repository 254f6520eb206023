/*
 * Looks up the single NetworkImageView for ProfileImageView by its id and sets that field back to
 * null on unbind.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class ProfileImageView_ViewBinding implements Unbinder {
  private ProfileImageView target;

  @UiThread
  public ProfileImageView_ViewBinding(ProfileImageView target) {
    // Uses the widget itself as the search root, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public ProfileImageView_ViewBinding(ProfileImageView target, View source) {
    this.target = target;

    // Requires a view with this id that is a NetworkImageView; the quoted field name labels the
    // error when it is missing.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileImageView target = this.target;
    // Unbinding twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
