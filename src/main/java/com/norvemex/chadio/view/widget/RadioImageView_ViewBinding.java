/*
 * Finds the spinner, the blur view and the logo view for RadioImageView by id, and sets those
 * fields back to null on unbind.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class RadioImageView_ViewBinding implements Unbinder {
  private RadioImageView target;

  @UiThread
  public RadioImageView_ViewBinding(RadioImageView target) {
    // Uses the widget as the search root, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public RadioImageView_ViewBinding(RadioImageView target, View source) {
    this.target = target;

    // Each view must exist with the stated type, or the lookup fails with an error that names the
    // quoted field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SpinKitView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", BlurImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioImageView target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ivBlur = null;
    target.ivLogo = null;
  }
}
