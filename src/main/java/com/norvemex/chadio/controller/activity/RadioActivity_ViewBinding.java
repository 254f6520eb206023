/*
 * Wires RadioActivity's ButterKnife-bound fields to views found in the activity's layout, and
 * clears them again on unbind. The constructor must run after the layout is set, and unbind may be
 * called only once per binding.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.BottomTabView;

public class RadioActivity_ViewBinding implements Unbinder {
  private RadioActivity target;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
    // naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottomTabLayout, "field 'bottomTabLayout'", BottomTabView.class);
    target.tvChatMessageBadge = Utils.findRequiredViewAsType(source, R.id.tvChatMessageBadge, "field 'tvChatMessageBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the activity reference first makes any later unbind call fail at the check above.
    this.target = null;

    target.viewPager = null;
    target.bottomTabLayout = null;
    target.tvChatMessageBadge = null;
  }
}
