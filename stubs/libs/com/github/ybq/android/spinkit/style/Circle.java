// Stand-in for the SpinKit library's Circle style: a ring of twelve dots whose largest dot
// travels round the ring as the drawable's level rises. ProgressBar drives the level while it
// runs indeterminately, so the dots turn inside a SpinKitView.
package com.github.ybq.android.spinkit.style;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Spinner drawable: twelve dots on a circle, the one at the current step drawn largest and the
 * ones behind it smaller and fainter.
 */
public class Circle extends Drawable {

    private static final int DOT_COUNT = 12;
    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    /**
     * Creates a white spinner; SpinKitView.setColor or a tint sets the colour.
     */
    public Circle() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the colour of the dots.
     * @param color Colour int.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float maxDotRadius = radius / 6f;
        float ringRadius = radius - maxDotRadius;
        // Driven by the drawable's level, not by its own animator as in the library, so it stays
        // still outside a running ProgressBar.
        int head = getLevel() * DOT_COUNT / (MAX_LEVEL + 1);
        int color = paint.getColor();

        for (int i = 0; i < DOT_COUNT; i++) {
            // 0 for the head dot, DOT_COUNT - 1 for the dot just ahead of it.
            int behind = (head - i + DOT_COUNT) % DOT_COUNT;
            float scale = 1f - behind / (float) DOT_COUNT;
            double angle = 2 * Math.PI * i / DOT_COUNT - Math.PI / 2;
            paint.setAlpha((int) (Color.alpha(color) / 255f * alpha * (0.25f + 0.75f * scale)));
            canvas.drawCircle(centerX + (float) (ringRadius * Math.cos(angle)),
                    centerY + (float) (ringRadius * Math.sin(angle)),
                    maxDotRadius * (0.35f + 0.65f * scale), paint);
        }
        paint.setColor(color);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Takes the default colour of a tint (for example android:indeterminateTint in a layout).
     * @param tint Tint, or null to keep the current colour.
     */
    @Override
    public void setTintList(ColorStateList tint) {
        if (tint != null) {
            setColor(tint.getDefaultColor());
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
