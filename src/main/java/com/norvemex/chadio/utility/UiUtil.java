package com.norvemex.chadio.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class UiUtil {

    /**
     * Converts density-independent pixels to pixels on this screen.
     */
    public static int dpToPx(Context context, int dp) {
        // The result is rounded, not truncated. For example, 10 dp at density 2.625 is 26.25 px,
        // which becomes 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * The height of the status bar, or 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no resource of that name, hence the check.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
