/*
 * A ScrollView that intercepts a drag only when its movement since the down point is more vertical
 * than horizontal, which leaves sideways drags to its children. onInterceptTouchEvent records the
 * down point and compares each move against it. onScrollChanged sets a scrolling flag, and a
 * handler clears that flag 100 ms after the last scroll change. A down that arrives while the flag
 * is set reaches the superclass as an up.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrientationAwareScrollView extends ScrollView {
    private float downX = 0.0f;
    private float downY = 0.0f;
    /**
     * True from each scroll change until 100 ms pass with no further change.
     */
    private boolean scrolling = false;

    /**
     * The no-argument Handler uses the Looper of the thread that creates the view, and its one
     * message, what 0, ends the scrolling state.
     */
    private Handler scrollEndHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            scrolling = false;
        }
    };

    public OrientationAwareScrollView(@NonNull Context context) {
        this(context, null);
    }

    public OrientationAwareScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationAwareScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean allowScroll = true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                // A down during a scroll reaches the superclass as ACTION_UP on a copy of the
                // event. The copy comes from MotionEvent.obtain and goes back to the pool after.
                if (scrolling) {
                    MotionEvent dispatchEvent = MotionEvent.obtain(event);
                    dispatchEvent.setAction(MotionEvent.ACTION_UP);
                    boolean intercepted = super.onInterceptTouchEvent(dispatchEvent);
                    dispatchEvent.recycle();
                    return intercepted;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;

                // only intercept when the movement is mainly vertical
                if (!(Math.abs(deltaY) > Math.abs(deltaX))) {
                    allowScroll = false;
                }

                break;
            }
        }

        if (!allowScroll) {
            return false;
        }

        // Down with no scroll in progress, up, cancel and vertical moves reach the superclass
        // unchanged.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        scrolling = true;
        // Removing the pending message before sending a new one restarts the 100 ms timer, so the
        // flag drops only once scrolling has paused.
        scrollEndHandler.removeMessages(0);
        scrollEndHandler.sendEmptyMessageDelayed(0, 100);
    }
}
