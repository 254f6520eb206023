/*
 * Connects PodcastTimeSeekBar's annotated fields to the two labels and the seek bar in its
 * inflated layout, and sets those fields back to null on unbind.
 */
package com.norvemex.chadio.view.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class PodcastTimeSeekBar_ViewBinding implements Unbinder {
  private PodcastTimeSeekBar target;

  @UiThread
  public PodcastTimeSeekBar_ViewBinding(PodcastTimeSeekBar target) {
    // Searches the widget itself, since its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public PodcastTimeSeekBar_ViewBinding(PodcastTimeSeekBar target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name appears in the
    // error raised when one is missing.
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastTimeSeekBar target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTime = null;
    target.tvDuration = null;
    target.seekBar = null;
  }
}
