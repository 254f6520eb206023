/*
 * Looks up the five child views of a now-playing list item by id and stores them in the target's
 * fields, then nulls them on unbind. The stored target is the only state; after unbind it is null,
 * and a second unbind throws IllegalStateException.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class NowPlayingListItemLayout_ViewBinding implements Unbinder {
  private NowPlayingListItemLayout target;

  @UiThread
  public NowPlayingListItemLayout_ViewBinding(NowPlayingListItemLayout target) {
    // The item view serves as its own source, so the ids are searched among its children.
    this(target, target);
  }

  @UiThread
  public NowPlayingListItemLayout_ViewBinding(NowPlayingListItemLayout target, View source) {
    this.target = target;

    target.flBackground = Utils.findRequiredViewAsType(source, R.id.flBackground, "field 'flBackground'", FrameLayout.class);
    // The logo is cast to NetworkImageView, so the layout must declare that class for this id or
    // the lookup fails.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", NetworkImageView.class);
    // Each lookup throws, quoting the field name, when the id is missing or the view has another
    // class.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'tvArtistName'", TextView.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tvRadioName, "field 'tvRadioName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowPlayingListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBackground = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvArtistName = null;
    target.tvRadioName = null;
  }
}
