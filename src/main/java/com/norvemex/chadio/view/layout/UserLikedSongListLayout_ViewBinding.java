/*
 * Looks up the four views of UserLikedSongListLayout by id and assigns them to its package-private
 * fields, then clears them on unbind. Each lookup uses findRequiredViewAsType, which fails when
 * the id is missing or the view has another type, and names the field in its message.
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

public class UserLikedSongListLayout_ViewBinding implements Unbinder {
  private UserLikedSongListLayout target;

  @UiThread
  public UserLikedSongListLayout_ViewBinding(UserLikedSongListLayout target) {
    // The layout inflates its children into itself, so the view is both the target and the root
    // searched.
    this(target, target);
  }

  @UiThread
  public UserLikedSongListLayout_ViewBinding(UserLikedSongListLayout target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikedSongListLayout target = this.target;
    // unbind works only once, because target is cleared before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.skvProgress = null;
    target.tvEmptyListError = null;
    target.btnSeeAll = null;
  }
}
