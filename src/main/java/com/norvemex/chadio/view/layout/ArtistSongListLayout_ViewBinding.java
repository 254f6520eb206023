/*
 * Assigns and clears ArtistSongListLayout's recycler view, load-more button and progress spinner
 * for ButterKnife. The constructor resolves each id under the source view; unbind nulls the fields
 * so the layout no longer holds them.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ArtistSongListLayout_ViewBinding implements Unbinder {
  private ArtistSongListLayout target;

  @UiThread
  public ArtistSongListLayout_ViewBinding(ArtistSongListLayout target) {
    // The layout serves as its own search root.
    this(target, target);
  }

  @UiThread
  public ArtistSongListLayout_ViewBinding(ArtistSongListLayout target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this call fail with an exception naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btnLoadMore, "field 'btnLoadMore'", Button.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistSongListLayout target = this.target;
    // The target is nulled first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnLoadMore = null;
    target.skvProgress = null;
  }
}
