/*
 * Binds RateDialog's backdrop, content and two button fields to the views with matching ids under
 * source, checking each view's type and failing if one is missing. unbind nulls those four fields
 * and drops the target.
 */
package com.norvemex.chadio.controller.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class RateDialog_ViewBinding implements Unbinder {

    private RateDialog target;

    @UiThread
    public RateDialog_ViewBinding(RateDialog target, View source) {
        this.target = target;

        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.btnRate = Utils.findRequiredViewAsType(source, R.id.btnRate, "field 'btnRate'", Button.class);
        target.btnRemind = Utils.findRequiredViewAsType(source, R.id.btnRemind, "field 'btnRemind'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RateDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so a second unbind hits the guard above and
        // throws.
        this.target = null;

        target.flRoot = null;
        target.llContent = null;
        target.btnRate = null;
        target.btnRemind = null;
    }


}
