/*
 * Binds the ten image views of a SplashActivityBackgroundLayout to its fields and clears them
 * again, as a ButterKnife Unbinder. The constructor looks up every view by id and type. unbind
 * nulls the same ten fields and can succeed only once. While bound, the layout's animation code
 * reads these fields.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class SplashActivityBackgroundLayout_ViewBinding implements Unbinder {
  private SplashActivityBackgroundLayout target;

  @UiThread
  public SplashActivityBackgroundLayout_ViewBinding(SplashActivityBackgroundLayout target) {
    // Uses the layout itself as the root to search, so its inflated children must already be in
    // place.
    this(target, target);
  }

  @UiThread
  public SplashActivityBackgroundLayout_ViewBinding(SplashActivityBackgroundLayout target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or its view is not an ImageView, so all
    // ten ids must exist in that tree.
    target.ivThing1 = Utils.findRequiredViewAsType(source, R.id.ivThing1, "field 'ivThing1'", ImageView.class);
    target.ivThing2 = Utils.findRequiredViewAsType(source, R.id.ivThing2, "field 'ivThing2'", ImageView.class);
    target.ivThing3 = Utils.findRequiredViewAsType(source, R.id.ivThing3, "field 'ivThing3'", ImageView.class);
    target.ivThing4 = Utils.findRequiredViewAsType(source, R.id.ivThing4, "field 'ivThing4'", ImageView.class);
    target.ivThing5 = Utils.findRequiredViewAsType(source, R.id.ivThing5, "field 'ivThing5'", ImageView.class);
    target.ivThing6 = Utils.findRequiredViewAsType(source, R.id.ivThing6, "field 'ivThing6'", ImageView.class);
    target.ivThing7 = Utils.findRequiredViewAsType(source, R.id.ivThing7, "field 'ivThing7'", ImageView.class);
    target.ivThing8 = Utils.findRequiredViewAsType(source, R.id.ivThing8, "field 'ivThing8'", ImageView.class);
    target.ivThing9 = Utils.findRequiredViewAsType(source, R.id.ivThing9, "field 'ivThing9'", ImageView.class);
    target.ivThing10 = Utils.findRequiredViewAsType(source, R.id.ivThing10, "field 'ivThing10'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivityBackgroundLayout target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, so a repeat call
    // throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a new attach to a window would start animations on null views.
    target.ivThing1 = null;
    target.ivThing2 = null;
    target.ivThing3 = null;
    target.ivThing4 = null;
    target.ivThing5 = null;
    target.ivThing6 = null;
    target.ivThing7 = null;
    target.ivThing8 = null;
    target.ivThing9 = null;
    target.ivThing10 = null;
  }
}
