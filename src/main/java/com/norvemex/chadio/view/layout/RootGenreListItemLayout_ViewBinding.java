/*
 * Binds the three child views of a root-genre list item to that item's fields by resource id, and
 * clears them again on unbind; each binder can be unbound only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class RootGenreListItemLayout_ViewBinding implements Unbinder {
  private RootGenreListItemLayout target;

  /**
   * The one-argument form searches the target itself, for a layout that has already inflated its
   * own children into itself.
   */
  @UiThread
  public RootGenreListItemLayout_ViewBinding(RootGenreListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public RootGenreListItemLayout_ViewBinding(RootGenreListItemLayout target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is not of the given
    // type, so a layout mismatch shows up at bind time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", NetworkImageView.class);
    target.flBackground = Utils.findRequiredViewAsType(source, R.id.flBackground, "field 'flBackground'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootGenreListItemLayout target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivBackground = null;
    target.flBackground = null;
  }
}
