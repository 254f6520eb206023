/*
 * Puts EpisodesFragment's recycler view, progress spinner and empty-list text, found in the given
 * root view, into the fragment's fields, and unbind empties them so that the fragment keeps no
 * views once its own view is gone.
 */
package com.norvemex.chadio.controller.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binds the three view fields of EpisodesFragment to the inflated layout and clears them again in
 * unbind.
 */
public class EpisodesFragment_ViewBinding implements Unbinder {
  private EpisodesFragment target;

  @UiThread
  public EpisodesFragment_ViewBinding(EpisodesFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the root or its view has another class, and
    // the quoted text names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodesFragment target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.skvProgress = null;
    target.tvEmptyListError = null;
  }
}
