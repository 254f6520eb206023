/*
 * Connects AlertDialog's five view fields to the views with matching ids under source, and clears
 * them again. The constructor casts each view to its expected widget type and fails if a required
 * view is missing or of another type. unbind nulls the same fields and forgets the target, so a
 * second call throws IllegalStateException rather than clearing twice.
 */
package com.norvemex.chadio.controller.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class AlertDialog_ViewBinding implements Unbinder {

    private AlertDialog target;

    @UiThread
    public AlertDialog_ViewBinding(AlertDialog target, View source) {
        this.target = target;

        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.llContent = null;
        target.tvMessage = null;
        target.btnPositive = null;
        target.btnNegative = null;
    }


}
