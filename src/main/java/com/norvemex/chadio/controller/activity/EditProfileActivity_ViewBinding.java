/*
 * Binds each annotated view field of EditProfileActivity by looking up its id in a view tree, and
 * clears those fields in unbind. Each lookup uses findRequiredViewAsType, which fails when a view
 * is missing or has the wrong type and names the field in its message. The one-argument
 * constructor searches the activity window's decor view, so it covers the whole layout.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.DefaultEdittext;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.llPhotoButton = Utils.findRequiredViewAsType(source, R.id.llPhotoButton, "field 'llPhotoButton'", LinearLayout.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.ivUserPhoto, "field 'ivUserPhoto'", NetworkImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", DefaultEdittext.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", DefaultEdittext.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", DefaultEdittext.class);
    target.etBio = Utils.findRequiredViewAsType(source, R.id.etBio, "field 'etBio'", DefaultEdittext.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.ibBack = null;
    target.llPhotoButton = null;
    target.ivUserPhoto = null;
    target.etUsername = null;
    target.etEmail = null;
    target.etName = null;
    target.etBio = null;
    target.btnSave = null;
    target.btnLogout = null;
  }
}
