// Stand-in for the mini-equalizer library's EqualizerView: three bars in the theme's accent
// colour that rise and fall while animating (animateBars) and rest low when stopped (stopBars).
package es.claucookie.miniequalizerlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Small "now playing" equalizer of three bouncing bars.
 */
public class EqualizerView extends View {

    private static final int BAR_COUNT = 3;
    private static final float REST_HEIGHT = 0.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;
    private boolean animating;

    /**
     * Creates the view from a layout.
     * @param context Context.
     * @param attrs Layout attributes.
     */
    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the layout's foregroundColor and animDuration attributes and uses the
        // theme's accent colour and a fixed 1200 ms instead, unlike the library, which reads both.
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        paint.setColor(theme.getColor(0, Color.WHITE));
        theme.recycle();

        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Starts moving the bars.
     */
    public void animateBars() {
        animating = true;
        if (isAttachedToWindow() && !animator.isStarted()) {
            animator.start();
        }
        invalidate();
    }

    /**
     * Stops the bars and lets them rest low.
     */
    public void stopBars() {
        animating = false;
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        float gap = slot / 4f;
        float bottom = getPaddingTop() + height;

        for (int i = 0; i < BAR_COUNT; i++) {
            float level = REST_HEIGHT;
            if (animating) {
                // Each bar follows the same wave, shifted, so they never move in step.
                double wave = Math.sin(2 * Math.PI * (phase * (i + 1) + i / (double) BAR_COUNT));
                level = REST_HEIGHT + (1f - REST_HEIGHT) * (float) Math.abs(wave);
            }
            float left = getPaddingLeft() + i * slot + gap / 2f;
            canvas.drawRect(left, bottom - level * height, left + slot - gap, bottom, paint);
        }
    }
}
