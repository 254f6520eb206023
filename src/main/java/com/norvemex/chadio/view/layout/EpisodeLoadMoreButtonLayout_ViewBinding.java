/*
 * Binds the load-more button and spinner views by id into the layout's fields and clears them on
 * unbind.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class EpisodeLoadMoreButtonLayout_ViewBinding implements Unbinder {
  private EpisodeLoadMoreButtonLayout layout;

  @UiThread
  public EpisodeLoadMoreButtonLayout_ViewBinding(EpisodeLoadMoreButtonLayout layout) {
    this(layout, layout);
  }

  @UiThread
  public EpisodeLoadMoreButtonLayout_ViewBinding(EpisodeLoadMoreButtonLayout layout, View view) {
    this.layout = layout;

    // Both lookups throw an exception naming the field if the id is absent or the view has a
    // different class.
    layout.btnLoadMore = Utils.findRequiredViewAsType(view, R.id.btnLoadMore, "field 'btnLoadMore'", Button.class);
    layout.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", SpinKitView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EpisodeLoadMoreButtonLayout layout = this.layout;
    // Unbind works once; a repeat throws.
    if (layout == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.layout = null;

    layout.btnLoadMore = null;
    layout.progressBar = null;
  }
}
