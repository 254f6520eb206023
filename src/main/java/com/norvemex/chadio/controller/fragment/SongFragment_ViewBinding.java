/*
 * Connects SongFragment's annotated view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each id under source and assigns it to the matching field;
 * unbind nulls the same fields and drops the target, so it can succeed only once per binding.
 */
package com.norvemex.chadio.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class SongFragment_ViewBinding implements Unbinder {
  private SongFragment target;

  @UiThread
  public SongFragment_ViewBinding(SongFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name is used in that error message.
    target.llTopContent = Utils.findRequiredViewAsType(source, R.id.llTopContent, "field 'llTopContent'", LinearLayout.class);
    target.llArtistAndSongNameContainer = Utils.findRequiredViewAsType(source, R.id.llArtistAndSongNameContainer, "field 'llArtistAndSongNameContainer'", LinearLayout.class);
    target.llArtistName = Utils.findRequiredViewAsType(source, R.id.llArtistName, "field 'llArtistName'", LinearLayout.class);
    target.llSongName = Utils.findRequiredViewAsType(source, R.id.llSongName, "field 'llSongName'", LinearLayout.class);
    target.flDiscogContainer = Utils.findRequiredViewAsType(source, R.id.flDiscogContainer, "field 'flDiscogContainer'", FrameLayout.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.tvSong, "field 'tvSong'", TextView.class);
    target.tvMetadata = Utils.findRequiredViewAsType(source, R.id.tvMetadata, "field 'tvMetadata'", TextView.class);
    target.ibLike = Utils.findRequiredViewAsType(source, R.id.ibLike, "field 'ibLike'", ImageButton.class);
    target.ivArtistArrow = Utils.findRequiredViewAsType(source, R.id.ivArtistArrow, "field 'ivArtistArrow'", ImageView.class);
    target.ivSongArrow = Utils.findRequiredViewAsType(source, R.id.ivSongArrow, "field 'ivSongArrow'", ImageView.class);
    target.ibFavorite = Utils.findRequiredViewAsType(source, R.id.ibFavorite, "field 'ibFavorite'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any SongFragment method that touches them
    // would throw.
    target.llTopContent = null;
    target.llArtistAndSongNameContainer = null;
    target.llArtistName = null;
    target.llSongName = null;
    target.flDiscogContainer = null;
    target.tvArtist = null;
    target.tvSong = null;
    target.tvMetadata = null;
    target.ibLike = null;
    target.ivArtistArrow = null;
    target.ivSongArrow = null;
    target.ibFavorite = null;
  }
}
