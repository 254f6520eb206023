/*
 * Binds the four view fields of a FriendListeningListLayout: the RecyclerView, the empty-list
 * message, the SpinKit progress view and the equalizer. Lookup goes through
 * findRequiredViewAsType, so a missing id or a view of another class throws during construction.
 * With the one-argument constructor the layout searches itself. unbind clears the stored target
 * before nulling the fields, so calling it twice throws IllegalStateException.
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

public class FriendListeningListLayout_ViewBinding implements Unbinder {
  private FriendListeningListLayout target;

  @UiThread
  public FriendListeningListLayout_ViewBinding(FriendListeningListLayout target) {
    this(target, target);
  }

  @UiThread
  public FriendListeningListLayout_ViewBinding(FriendListeningListLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.spvProgress = Utils.findRequiredViewAsType(source, R.id.spvProgress, "field 'spvProgress'", SpinKitView.class);
    target.equalizerView = Utils.findRequiredViewAsType(source, R.id.equalizerView, "field 'equalizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListeningListLayout target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmptyListError = null;
    target.spvProgress = null;
    target.equalizerView = null;
  }
}
