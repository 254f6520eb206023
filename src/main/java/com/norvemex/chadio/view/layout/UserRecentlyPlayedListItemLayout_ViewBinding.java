/*
 * Finds the five child views of UserRecentlyPlayedListItemLayout by id, checks each against its
 * expected class, and stores them in the item's fields. unbind sets them back to null.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.PodcastImageView;
import com.norvemex.chadio.view.widget.RadioImageView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class UserRecentlyPlayedListItemLayout_ViewBinding implements Unbinder {
  private UserRecentlyPlayedListItemLayout target;

  @UiThread
  public UserRecentlyPlayedListItemLayout_ViewBinding(UserRecentlyPlayedListItemLayout target) {
    // The item inflates its layout into itself, so it is both the target and the root searched.
    this(target, target);
  }

  @UiThread
  public UserRecentlyPlayedListItemLayout_ViewBinding(UserRecentlyPlayedListItemLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.radioImageView = Utils.findRequiredViewAsType(source, R.id.radioImageView, "field 'radioImageView'", RadioImageView.class);
    target.podcastImageView = Utils.findRequiredViewAsType(source, R.id.podcastImageView, "field 'podcastImageView'", PodcastImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNowPlaying = Utils.findRequiredViewAsType(source, R.id.tvNowPlaying, "field 'tvNowPlaying'", TextView.class);
    target.equalizerView = Utils.findRequiredViewAsType(source, R.id.equalizerView, "field 'equalizerView'", EqualizerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRecentlyPlayedListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.radioImageView = null;
    target.podcastImageView = null;
    target.tvName = null;
    target.tvNowPlaying = null;
    target.equalizerView = null;
  }
}
