/*
 * Generates view ids not yet used in an activity's layout, measures a view's natural size, and
 * sets a square size through its layout params.
 */
package com.norvemex.chadio.utility;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewUtil {

    /**
     * Counter holding the next candidate id; its values stay in 1..0x00FFFFFF.
     */
    private final static AtomicInteger nextGeneratedId = new AtomicInteger(0x00000001);

    public static int generateId(Activity activity) {
        // Compare-and-set retries if another thread moved the counter in between. After a success,
        // the candidate is returned only if the decor view has no view with that id; otherwise the
        // loop tries the next. At 0x00FFFFFF the counter wraps to 1.
        for (; ; ) {
            int result = nextGeneratedId.get();
            int newValue = result + 1;

            if (newValue > 0x00FFFFFF) {
                newValue = 0x00000001;
            }

            if (nextGeneratedId.compareAndSet(result, newValue)) {
                if (activity.getWindow().getDecorView().findViewById(result) == null) {
                    return result;
                }
            }
        }
    }

    public static int[] getViewSize(View view) {
        int originVisibility = view.getVisibility();

        // A GONE view is made VISIBLE for the measure and restored afterwards.
        if (originVisibility == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }

        // UNSPECIFIED lets the view report the size it wants rather than its current bounds.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.UNSPECIFIED);

        view.measure(widthSpec, heightSpec);

        int[] size = {view.getMeasuredWidth(), view.getMeasuredHeight()};

        view.setVisibility(originVisibility);

        return size;
    }

    public static void setViewSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        view.requestLayout();
    }
}
