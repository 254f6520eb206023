/*
 * Connects the six views RadioListItemLayout declares to the views found by id under a source
 * view, and later releases them. Each lookup casts to the field's declared type and fails
 * immediately when the view is missing or of another type; unbind nulls all six fields and can be
 * called only once.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.RadioImageView;

public class RadioListItemLayout_ViewBinding implements Unbinder {
  private RadioListItemLayout target;

  @UiThread
  public RadioListItemLayout_ViewBinding(RadioListItemLayout target) {
    // Using the row as its own source works only after its layout has been inflated into it, which
    // the row's constructor does before binding.
    this(target, target);
  }

  @UiThread
  public RadioListItemLayout_ViewBinding(RadioListItemLayout target, View source) {
    this.target = target;

    target.radioImageView = Utils.findRequiredViewAsType(source, R.id.radioImageView, "field 'radioImageView'", RadioImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tvSlogan, "field 'tvSlogan'", TextView.class);
    target.tvListenerCount = Utils.findRequiredViewAsType(source, R.id.tvListenerCount, "field 'tvListenerCount'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.ivListenerCount = Utils.findRequiredViewAsType(source, R.id.ivListenerCount, "field 'ivListenerCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind trip the check above.
    this.target = null;

    target.radioImageView = null;
    target.tvName = null;
    target.tvSlogan = null;
    target.tvListenerCount = null;
    target.tvCountry = null;
    target.ivListenerCount = null;
  }
}
