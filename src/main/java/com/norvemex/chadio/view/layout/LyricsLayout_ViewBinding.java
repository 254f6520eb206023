/*
 * Binds LyricsLayout's single tvLyrics field by id, throwing if the view is missing or not a
 * TextView, and nulls it again on unbind. A second unbind throws because the stored target is
 * cleared first.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class LyricsLayout_ViewBinding implements Unbinder {
  private LyricsLayout target;

  @UiThread
  public LyricsLayout_ViewBinding(LyricsLayout target) {
    this(target, target);
  }

  @UiThread
  public LyricsLayout_ViewBinding(LyricsLayout target, View source) {
    this.target = target;

    target.tvLyrics = Utils.findRequiredViewAsType(source, R.id.tvLyrics, "field 'tvLyrics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricsLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLyrics = null;
  }
}
