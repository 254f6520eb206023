/*
 * Binds ProgressDialog's single textView field to the view with that id under source, and fails if
 * it is missing or not a TextView. unbind nulls the field and drops the target, so a repeated call
 * throws IllegalStateException.
 */
package com.norvemex.chadio.controller.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class ProgressDialog_ViewBinding implements Unbinder {

    private ProgressDialog target;

    @UiThread
    public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }

}
