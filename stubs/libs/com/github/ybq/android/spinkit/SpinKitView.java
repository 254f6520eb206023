// Stand-in for the SpinKit library's SpinKitView: an indeterminate ProgressBar that shows a
// Circle spinner (set by default, or the one handed to setIndeterminateDrawable) in the colour
// given to setColor (by default the theme's accent colour; a layout may set
// android:indeterminateTint). ProgressBar itself animates it while the view is visible.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.Circle;

/**
 * Indeterminate progress spinner drawing a Circle.
 */
public class SpinKitView extends ProgressBar {

    private int color;

    /**
     * Creates a spinner in code.
     * @param context Context.
     */
    public SpinKitView(Context context) {
        this(context, null);
    }

    /**
     * Creates a spinner from a layout.
     * @param context Context.
     * @param attrs Layout attributes.
     */
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        // SpinKit_Style and SpinKit_Color are not read from the layout; the library reads both and
        // defaults to white, not the accent colour.
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        color = theme.getColor(0, Color.WHITE);
        theme.recycle();
        setIndeterminate(true);
        setIndeterminateDrawable(new Circle());
    }

    /**
     * Sets the drawable to spin; a Circle takes the colour given to setColor.
     * @param d Drawable.
     */
    @Override
    public void setIndeterminateDrawable(Drawable d) {
        if (d instanceof Circle) {
            ((Circle) d).setColor(color);
        }
        super.setIndeterminateDrawable(d);
    }

    /**
     * Sets the spinner colour.
     * @param color Colour int.
     */
    public void setColor(int color) {
        this.color = color;
        Drawable drawable = getIndeterminateDrawable();
        if (drawable instanceof Circle) {
            ((Circle) drawable).setColor(color);
        }
    }
}
