/*
 * Binds the recycler, spinner, empty message and see-all button of a UserFollowingArtistListLayout
 * to its fields and clears them again, as a ButterKnife Unbinder. The constructor fills all four
 * fields, and unbind nulls them once.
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

public class UserFollowingArtistListLayout_ViewBinding implements Unbinder {
  private UserFollowingArtistListLayout target;

  @UiThread
  public UserFollowingArtistListLayout_ViewBinding(UserFollowingArtistListLayout target) {
    // Searches the layout's own view tree for the four ids.
    this(target, target);
  }

  @UiThread
  public UserFollowingArtistListLayout_ViewBinding(UserFollowingArtistListLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowingArtistListLayout target = this.target;
    // Null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.skvProgress = null;
    target.tvEmptyListError = null;
    target.btnSeeAll = null;
  }
}
