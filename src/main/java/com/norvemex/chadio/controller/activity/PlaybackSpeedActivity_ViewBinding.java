/*
 * Connects PlaybackSpeedActivity's three view fields to views in its layout and can clear them
 * later. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. Each id is looked up and cast to the field's type, and
 * the lookup fails when a required view is missing. unbind works once: it drops the activity
 * reference, then nulls the fields, and a second call throws IllegalStateException.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PlaybackSpeedActivity_ViewBinding implements Unbinder {
  private PlaybackSpeedActivity target;

  @UiThread
  public PlaybackSpeedActivity_ViewBinding(PlaybackSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaybackSpeedActivity_ViewBinding(PlaybackSpeedActivity target, View source) {
    this.target = target;

    target.flWheelContainer = Utils.findRequiredViewAsType(source, R.id.flWheelContainer, "field 'flWheelContainer'", FrameLayout.class);
    target.fabDone = Utils.findRequiredViewAsType(source, R.id.fabDone, "field 'fabDone'", FloatingActionButton.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWheelContainer = null;
    target.fabDone = null;
    target.ibClose = null;
  }
}
