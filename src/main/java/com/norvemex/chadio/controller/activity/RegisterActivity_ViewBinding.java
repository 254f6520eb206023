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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root, lookups run against the window's decor view, so every id must exist
    // in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view is not of the given type. A
    // layout change that drops or retypes one of these views breaks binding here, not at first
    // use.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.llPhotoButton = Utils.findRequiredViewAsType(source, R.id.llPhotoButton, "field 'llPhotoButton'", LinearLayout.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.ivUserPhoto, "field 'ivUserPhoto'", NetworkImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", DefaultEdittext.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", DefaultEdittext.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", DefaultEdittext.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", DefaultEdittext.class);
    target.etBio = Utils.findRequiredViewAsType(source, R.id.etBio, "field 'etBio'", DefaultEdittext.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbinding is allowed once. A second call finds target null and throws instead of clearing
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ibBack = null;
    target.llPhotoButton = null;
    target.ivUserPhoto = null;
    target.etUsername = null;
    target.etEmail = null;
    target.etName = null;
    target.etPassword = null;
    target.etBio = null;
    target.btnRegister = null;
  }
}
