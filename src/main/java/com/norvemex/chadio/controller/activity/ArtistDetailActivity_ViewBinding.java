/*
 * Binds each view field of ArtistDetailActivity to the view with the matching id under a root
 * view, and clears all of them on unbind. Butter Knife's findRequiredViewAsType fails when an id
 * is missing or the view has another type.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.ArtistSongListLayout;
import com.norvemex.chadio.view.layout.CurrentlyPlayingOnListLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class ArtistDetailActivity_ViewBinding implements Unbinder {
  private ArtistDetailActivity target;

  @UiThread
  public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.ivArtistPhoto = Utils.findRequiredViewAsType(source, R.id.ivArtistPhoto, "field 'ivArtistPhoto'", NetworkImageView.class);
    target.ivCoverPhoto = Utils.findRequiredViewAsType(source, R.id.ivCoverPhoto, "field 'ivCoverPhoto'", NetworkImageView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.tvFollowerCount, "field 'tvFollowerCount'", TextView.class);
    target.artistSongListLayout = Utils.findRequiredViewAsType(source, R.id.artistSongListLayout, "field 'artistSongListLayout'", ArtistSongListLayout.class);
    target.currentlyPlayingOnListLayout = Utils.findRequiredViewAsType(source, R.id.currentlyPlayingOnListLayout, "field 'currentlyPlayingOnListLayout'", CurrentlyPlayingOnListLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the binding cannot be reused.
    this.target = null;

    target.ibBack = null;
    target.ivArtistPhoto = null;
    target.ivCoverPhoto = null;
    target.tvArtistName = null;
    target.btnFollow = null;
    target.tvFollowerCount = null;
    target.artistSongListLayout = null;
    target.currentlyPlayingOnListLayout = null;
  }
}
