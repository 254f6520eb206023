/*
 * Connects the sixteen widget fields of SongDetailActivity to views in a layout for butterknife,
 * and clears them again. The constructor looks up each id under the given root and assigns the
 * view after checking its type. unbind nulls every field and can be called only once.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.CurrentlyPlayingOnListLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class SongDetailActivity_ViewBinding implements Unbinder {

    private SongDetailActivity target;

    @UiThread
    public SongDetailActivity_ViewBinding(SongDetailActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongDetailActivity_ViewBinding(SongDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the field if the id is
        // absent or the view's class does not match.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
        target.ibLike = Utils.findRequiredViewAsType(source, R.id.ibLike, "field 'ibLike'", ImageButton.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", NetworkImageView.class);
        target.ivCoverPhoto = Utils.findRequiredViewAsType(source, R.id.ivCoverPhoto, "field 'ivCoverPhoto'", NetworkImageView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
        target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
        target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
        target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tvRelease, "field 'tvRelease'", TextView.class);
        target.tvLyrics = Utils.findRequiredViewAsType(source, R.id.tvLyrics, "field 'tvLyrics'", TextView.class);
        target.ivArtistPhoto = Utils.findRequiredViewAsType(source, R.id.ivArtistPhoto, "field 'ivArtistPhoto'", NetworkImageView.class);
        target.currentlyPlayingOnListLayout = Utils.findRequiredViewAsType(source, R.id.currentlyPlayingOnListLayout, "field 'currentlyPlayingOnListLayout'", CurrentlyPlayingOnListLayout.class);
        // Uses findRequiredView without a type check because the field is declared as a plain
        // View.
        target.vDiskCircle = Utils.findRequiredView(source, R.id.vDiskCircle, "field 'vDiskCircle'");
        target.llArtist = Utils.findRequiredViewAsType(source, R.id.llArtist, "field 'llArtist'", LinearLayout.class);
        target.ivSpotify = Utils.findRequiredViewAsType(source, R.id.ivSpotify, "field 'ivSpotify'", ImageView.class);
        target.ivYoutube = Utils.findRequiredViewAsType(source, R.id.ivYoutube, "field 'ivYoutube'", ImageView.class);
        target.llRelease = Utils.findRequiredViewAsType(source, R.id.llRelease, "field 'llRelease'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongDetailActivity target = this.target;
        // The reference is cleared before the fields are nulled, so a repeated unbind fails here
        // and does not clear the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.ibLike = null;
        target.ivPhoto = null;
        target.ivCoverPhoto = null;
        target.tvSongName = null;
        target.tvArtistName = null;
        target.tvLikeCount = null;
        target.tvRelease = null;
        target.tvLyrics = null;
        target.ivArtistPhoto = null;
        target.currentlyPlayingOnListLayout = null;
        target.vDiskCircle = null;
        target.llArtist = null;
        target.ivSpotify = null;
        target.ivYoutube = null;
        target.llRelease = null;
    }

}
