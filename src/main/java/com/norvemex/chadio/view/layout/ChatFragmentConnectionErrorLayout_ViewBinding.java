/*
 * Fills and clears the retry button and spinner fields of ChatFragmentConnectionErrorLayout for
 * ButterKnife. The constructor looks each up by id under the source view; unbind nulls them.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class ChatFragmentConnectionErrorLayout_ViewBinding implements Unbinder {
  private ChatFragmentConnectionErrorLayout target;

  @UiThread
  public ChatFragmentConnectionErrorLayout_ViewBinding(ChatFragmentConnectionErrorLayout target) {
    // The layout is its own search root.
    this(target, target);
  }

  @UiThread
  public ChatFragmentConnectionErrorLayout_ViewBinding(ChatFragmentConnectionErrorLayout target,
      View source) {
    this.target = target;

    // A missing id or a wrongly typed view makes this fail with an exception naming the field.
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragmentConnectionErrorLayout target = this.target;
    // The target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRetry = null;
    target.skvProgress = null;
  }
}
