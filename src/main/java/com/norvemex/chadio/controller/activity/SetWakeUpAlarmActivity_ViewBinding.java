/*
 * Connects the five widget fields of SetWakeUpAlarmActivity to views in a layout for butterknife,
 * and clears them again. The constructor finds each view by id under a root view, checks its type
 * and assigns it to the field. unbind nulls the fields, and it may be called only once.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.RoundedTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SetWakeUpAlarmActivity_ViewBinding implements Unbinder {

    private SetWakeUpAlarmActivity target;

    @UiThread
    public SetWakeUpAlarmActivity_ViewBinding(SetWakeUpAlarmActivity target) {
        // Searches the whole window by starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetWakeUpAlarmActivity_ViewBinding(SetWakeUpAlarmActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has a different type.
        target.flHourWheelContainer = Utils.findRequiredViewAsType(source, R.id.flHourWheelContainer, "field 'flHourWheelContainer'", FrameLayout.class);
        target.flMinuteWheelContainer = Utils.findRequiredViewAsType(source, R.id.flMinuteWheelContainer, "field 'flMinuteWheelContainer'", FrameLayout.class);
        target.fabDone = Utils.findRequiredViewAsType(source, R.id.fabDone, "field 'fabDone'", FloatingActionButton.class);
        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
        target.tlPeriod = Utils.findRequiredViewAsType(source, R.id.tlPeriod, "field 'tlPeriod'", RoundedTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetWakeUpAlarmActivity target = this.target;
        // The target is cleared before the fields, so any second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flHourWheelContainer = null;
        target.flMinuteWheelContainer = null;
        target.fabDone = null;
        target.ibClose = null;
        target.tlPeriod = null;
    }

}
