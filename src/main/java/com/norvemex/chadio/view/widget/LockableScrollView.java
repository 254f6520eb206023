/*
 * Vertical scroll view that, while locked, neither intercepts touches from its children nor
 * handles touches itself, so the user can't scroll it; it starts unlocked.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    private boolean locked;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting lets the children keep receiving the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
