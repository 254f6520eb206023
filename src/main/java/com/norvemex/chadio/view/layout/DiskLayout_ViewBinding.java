/*
 * Looks up the four views of the disk layout by id, stores them in the layout's fields, and clears
 * those fields again on unbind.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.RadioPlayPauseButton;

public class DiskLayout_ViewBinding implements Unbinder {
  private DiskLayout layout;

  @UiThread
  public DiskLayout_ViewBinding(DiskLayout layout) {
    // Uses the layout itself as the root that is searched for the views.
    this(layout, layout);
  }

  @UiThread
  public DiskLayout_ViewBinding(DiskLayout layout, View view) {
    this.layout = layout;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class, so a layout file without these ids fails during construction.
    layout.ivAlbumPhoto = Utils.findRequiredViewAsType(view, R.id.ivAlbumPhoto, "field 'ivAlbumPhoto'", NetworkImageView.class);
    layout.vAlbumPhotoTouchLayer = Utils.findRequiredView(view, R.id.vAlbumPhotoTouchLayer, "field 'vAlbumPhotoTouchLayer'");
    layout.flDisk = Utils.findRequiredViewAsType(view, R.id.flDisk, "field 'flDisk'", FrameLayout.class);
    layout.playPauseButton = Utils.findRequiredViewAsType(view, R.id.playPauseButton, "field 'playPauseButton'", RadioPlayPauseButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DiskLayout layout = this.layout;
    // Unbind works once; a second call throws, because the first call cleared the layout
    // reference.
    if (layout == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.layout = null;

    // Nulling the fields drops the layout's references to its child views.
    layout.ivAlbumPhoto = null;
    layout.vAlbumPhotoTouchLayer = null;
    layout.flDisk = null;
    layout.playPauseButton = null;
  }
}
