/*
 * Connects the three view fields of CurrentlyPlayingOnListItemLayout to views found by id, and
 * nulls them on unbind. The one-argument constructor uses the layout as its own search root.
 * Unbinding twice throws.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.RadioImageView;

public class CurrentlyPlayingOnListItemLayout_ViewBinding implements Unbinder {
  private CurrentlyPlayingOnListItemLayout target;

  @UiThread
  public CurrentlyPlayingOnListItemLayout_ViewBinding(CurrentlyPlayingOnListItemLayout target) {
    this(target, target);
  }

  @UiThread
  public CurrentlyPlayingOnListItemLayout_ViewBinding(CurrentlyPlayingOnListItemLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is of another class, so the card layout
    // must supply all three ids.
    target.radioImageView = Utils.findRequiredViewAsType(source, R.id.radioImageView, "field 'radioImageView'", RadioImageView.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tvRadioName, "field 'tvRadioName'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentlyPlayingOnListItemLayout target = this.target;
    // The cleared target marks this binding as spent. A repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioImageView = null;
    target.tvRadioName = null;
    target.tvSongName = null;
  }
}
