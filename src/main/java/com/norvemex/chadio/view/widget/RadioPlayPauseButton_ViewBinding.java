/*
 * Binds RadioPlayPauseButton's icon and its two background views by id, and sets those fields back
 * to null on unbind.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class RadioPlayPauseButton_ViewBinding implements Unbinder {
  private RadioPlayPauseButton target;

  @UiThread
  public RadioPlayPauseButton_ViewBinding(RadioPlayPauseButton target) {
    // Searches the button itself, because its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public RadioPlayPauseButton_ViewBinding(RadioPlayPauseButton target, View source) {
    this.target = target;

    // The icon must be an ImageView. The two backgrounds below are looked up as plain Views, so
    // only their presence is required.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.vPlayingBackground = Utils.findRequiredView(source, R.id.vPlayingBackground, "field 'vPlayingBackground'");
    target.vPausedBackground = Utils.findRequiredView(source, R.id.vPausedBackground, "field 'vPausedBackground'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlayPauseButton target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.vPlayingBackground = null;
    target.vPausedBackground = null;
  }
}
