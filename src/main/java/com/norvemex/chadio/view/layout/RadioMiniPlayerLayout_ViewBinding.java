/*
 * Links the eight views RadioMiniPlayerLayout uses to the views carrying the matching ids under a
 * source view, then releases them on unbind. Each lookup casts to the field's declared type,
 * including the custom RadioPlayPauseButton and NetworkImageView, and fails immediately when a
 * view is absent or of another type, so the layout file must contain all eight ids with those
 * types. Unbind can run only once, and afterwards every one of these fields is null.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.RadioPlayPauseButton;

public class RadioMiniPlayerLayout_ViewBinding implements Unbinder {
  private RadioMiniPlayerLayout target;

  @UiThread
  public RadioMiniPlayerLayout_ViewBinding(RadioMiniPlayerLayout target) {
    // Passing the layout as both target and source searches the layout's own inflated children.
    this(target, target);
  }

  @UiThread
  public RadioMiniPlayerLayout_ViewBinding(RadioMiniPlayerLayout target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.playPauseButton = Utils.findRequiredViewAsType(source, R.id.playPauseButton, "field 'playPauseButton'", RadioPlayPauseButton.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tvRadioName, "field 'tvRadioName'", TextView.class);
    target.tvArtistAndSong = Utils.findRequiredViewAsType(source, R.id.tvArtistAndSong, "field 'tvArtistAndSong'", TextView.class);
    target.flAlbumPhotoContainer = Utils.findRequiredViewAsType(source, R.id.flAlbumPhotoContainer, "field 'flAlbumPhotoContainer'", FrameLayout.class);
    target.cvRadioLogoContainer = Utils.findRequiredViewAsType(source, R.id.cvRadioLogoContainer, "field 'cvRadioLogoContainer'", CardView.class);
    target.ivRadioLogo = Utils.findRequiredViewAsType(source, R.id.ivRadioLogo, "field 'ivRadioLogo'", NetworkImageView.class);
    target.ivAlbumPhoto = Utils.findRequiredViewAsType(source, R.id.ivAlbumPhoto, "field 'ivAlbumPhoto'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioMiniPlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind reach the exception above.
    this.target = null;

    target.llRoot = null;
    target.playPauseButton = null;
    target.tvRadioName = null;
    target.tvArtistAndSong = null;
    target.flAlbumPhotoContainer = null;
    target.cvRadioLogoContainer = null;
    target.ivRadioLogo = null;
    target.ivAlbumPhoto = null;
  }
}
