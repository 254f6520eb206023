/*
 * Binds the six child views of a RadioActivityHeaderLayout to its fields and later clears them.
 * The constructor looks up each view by id inside the source view and casts it to the field's
 * type, failing at once if a required view is absent or of another type. Unbind drops every
 * reference and may run only once per binding object.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class RadioActivityHeaderLayout_ViewBinding implements Unbinder {
  private RadioActivityHeaderLayout target;

  @UiThread
  public RadioActivityHeaderLayout_ViewBinding(RadioActivityHeaderLayout target) {
    // With one argument the layout itself is the view tree searched, so its children must already
    // be inflated into it before this runs.
    this(target, target);
  }

  @UiThread
  public RadioActivityHeaderLayout_ViewBinding(RadioActivityHeaderLayout target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tvRadioName, "field 'tvRadioName'", TextView.class);
    target.tvRadioSlogan = Utils.findRequiredViewAsType(source, R.id.tvRadioSlogan, "field 'tvRadioSlogan'", TextView.class);
    target.tvListenerCount = Utils.findRequiredViewAsType(source, R.id.tvListenerCount, "field 'tvListenerCount'", TextView.class);
    target.ivRadio = Utils.findRequiredViewAsType(source, R.id.ivRadio, "field 'ivRadio'", NetworkImageView.class);
    target.flListenerCountButton = Utils.findRequiredViewAsType(source, R.id.flListenerCountButton, "field 'flListenerCountButton'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivityHeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a second unbind call reaches the check above and
    // throws.
    this.target = null;

    target.ibBack = null;
    target.tvRadioName = null;
    target.tvRadioSlogan = null;
    target.tvListenerCount = null;
    target.ivRadio = null;
    target.flListenerCountButton = null;
  }
}
