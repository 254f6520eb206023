/*
 * Connects the four view fields of CurrentlyPlayingOnListLayout to views found by id, and nulls
 * them on unbind. The one-argument constructor searches the layout itself, and the other searches
 * a given source view. unbind may run only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class CurrentlyPlayingOnListLayout_ViewBinding implements Unbinder {
  private CurrentlyPlayingOnListLayout target;

  @UiThread
  public CurrentlyPlayingOnListLayout_ViewBinding(CurrentlyPlayingOnListLayout target) {
    this(target, target);
  }

  @UiThread
  public CurrentlyPlayingOnListLayout_ViewBinding(CurrentlyPlayingOnListLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, so the inflated
    // layout must contain the list, spinner, error text and equalizer.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.spvProgress = Utils.findRequiredViewAsType(source, R.id.spvProgress, "field 'spvProgress'", SpinKitView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.equalizerView = Utils.findRequiredViewAsType(source, R.id.equalizerView, "field 'equalizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentlyPlayingOnListLayout target = this.target;
    // A target that is already null means an earlier unbind, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the layout's fields are null. setNowPlayings or setType called later would throw
    // NullPointerException.
    target.recyclerView = null;
    target.spvProgress = null;
    target.tvEmptyListError = null;
    target.equalizerView = null;
  }
}
