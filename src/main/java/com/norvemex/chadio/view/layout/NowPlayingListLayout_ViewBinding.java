/*
 * Binds the five views of the now-playing list layout by id from a source view into the target's
 * fields, and clears them on unbind. The stored target is the only state; unbind sets it to null,
 * so a second call throws IllegalStateException.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class NowPlayingListLayout_ViewBinding implements Unbinder {
  private NowPlayingListLayout target;

  @UiThread
  public NowPlayingListLayout_ViewBinding(NowPlayingListLayout target) {
    // The target layout is used as its own source view for the id lookups.
    this(target, target);
  }

  @UiThread
  public NowPlayingListLayout_ViewBinding(NowPlayingListLayout target, View source) {
    this.target = target;

    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    // Each lookup throws, quoting the field description, if the id is missing or its view has a
    // different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The spinner and equalizer ids must point to views of these library classes, or the cast
    // check fails.
    target.spvProgress = Utils.findRequiredViewAsType(source, R.id.spvProgress, "field 'spvProgress'", SpinKitView.class);
    target.equalizerView = Utils.findRequiredViewAsType(source, R.id.equalizerView, "field 'equalizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSeeAll = null;
    target.tvEmptyListError = null;
    target.recyclerView = null;
    target.spvProgress = null;
    target.equalizerView = null;
  }
}
