/*
 * Puts MenuFragment's profile row, profile image, name and detail texts, inbox row, unread count
 * and premium row, found in the root view, straight into the fragment's fields, so those fields
 * must stay non-private and in this package. Unbind sets them back to null, so no view outlives
 * the fragment's view. The constructor needs a root that holds every id, and each binding object
 * can be unbound once.
 */
package com.norvemex.chadio.controller.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.ProfileImageView;

/**
 * Binds the seven view fields of MenuFragment to the inflated layout and clears them again in
 * unbind.
 */
public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or its view has another class, and the quoted text
    // names the field in that message.
    target.llProfile = Utils.findRequiredViewAsType(source, R.id.llProfile, "field 'llProfile'", LinearLayout.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ProfileImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvProfileDetail = Utils.findRequiredViewAsType(source, R.id.tvProfileDetail, "field 'tvProfileDetail'", TextView.class);
    target.llMessages = Utils.findRequiredViewAsType(source, R.id.llMessages, "field 'llMessages'", LinearLayout.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvUnreadCount, "field 'tvUnreadCount'", TextView.class);
    target.llPremium = Utils.findRequiredViewAsType(source, R.id.llPremium, "field 'llPremium'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // Target is cleared before the fields, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProfile = null;
    target.profileImageView = null;
    target.tvUsername = null;
    target.tvProfileDetail = null;
    target.llMessages = null;
    target.tvUnreadCount = null;
    target.llPremium = null;
  }
}
