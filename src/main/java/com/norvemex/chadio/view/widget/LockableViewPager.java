/*
 * Pager built on SlowViewPager whose swiping can be turned off with setLocked(true); it starts
 * unlocked.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends SlowViewPager {

    private boolean locked;

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            return super.onInterceptTouchEvent(event);
        } else {
            // While locked, touches reach neither the pager's intercept nor its own handling, so
            // children still get them and a swipe does not change the page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
