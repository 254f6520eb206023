/*
 * Gives a FrameLayout press feedback. A touch listener set in the constructor shrinks the layout
 * to 95% and fades it to 70% opacity over 50 ms on touch down. It restores full size and opacity
 * on release or cancel.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickableLayout extends FrameLayout {

    public ClickableLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClickableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Instance field initializers run right after super(), so touchListener is already
        // assigned when it is registered here.
        setOnTouchListener(this.touchListener);
    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    animate()
                            .setDuration(50)
                            .scaleX(0.95f)
                            .scaleY(0.95f)
                            .alpha(0.7f)
                            .start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate()
                            .setDuration(50)
                            .scaleY(1f)
                            .scaleX(1f)
                            .alpha(1f)
                            .start();
                    break;
            }
            // Returning false leaves the event unconsumed, so the layout's own touch handling,
            // such as click listeners, still runs.
            return false;
        }
    };

}
