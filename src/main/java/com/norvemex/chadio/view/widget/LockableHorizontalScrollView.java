/*
 * Horizontal scroll view whose user scrolling can be switched off; it starts locked. While locked
 * it neither intercepts child touches nor starts a drag of its own. Key presses are never handled,
 * whether the view is locked or not.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableHorizontalScrollView extends HorizontalScrollView {

    /**
     * True by default, so the view ignores swipes until setLocked(false) is called.
     */
    private boolean locked = true;

    public LockableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableHorizontalScrollView(Context context) {
        super(context);
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unhandled, so keys never scroll this view and the
        // event goes on to other handlers.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event is refused; once a view rejects the down event, the rest of
                // that gesture is not delivered to it, so the whole swipe is skipped.
                if (locked) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
