/*
 * Shows a blurred copy of a bitmap. The constructor reads a blur radius from XML attributes, then
 * builds a full-size center-cropped ImageView and a centered 24dp spinner that starts hidden.
 * setImageBitmap hands the bitmap to Blurry, which blurs it off the main thread, places the result
 * in the image view and then notifies the optional callback.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.UiUtil;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.Circle;

import jp.wasabeef.blurry.Blurry;

public class BlurImageView extends FrameLayout {

    public interface Callback {

        void onImageLoad();

    }

    private Callback callback;

    private SpinKitView progressView;
    private ImageView imageView;

    /**
     * Blur radius from the radius attribute; 0 when the attribute is absent.
     */
    private int radius;

    public BlurImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlurImageView, 0, 0);

        // Recycling in finally releases the TypedArray even if reading the attribute throws.
        try {
            radius = typedArray.getInteger(R.styleable.BlurImageView_radius, 0);
        } finally {
            typedArray.recycle();
        }

        // The image view is added before the spinner, so the spinner draws on top of it.
        initImageView();
        initProgressView();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored: the current image stays and the callback is not called.
        if (bitmap != null) {
            // Sampling 8 downscales the source by eight on each side before blurring, so an
            // 800x600 bitmap is blurred at 100x75 and scaled back up by the center-crop image
            // view.
            Blurry.with(getContext())
                    .radius(radius)
                    .sampling(8)
                    .async(new Blurry.ImageComposer.ImageComposerListener() {
                        @Override
                        public void onImageReady(BitmapDrawable drawable) {
                            // The callback fires only after the blurred drawable is set, so
                            // listeners see the final image.
                            imageView.setImageDrawable(drawable);
                            if (callback != null) {
                                callback.onImageLoad();
                            }
                        }

                    })
                    .from(bitmap)
                    .into(imageView);
        }
    }

    private void initImageView() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(imageView);
    }

    private void initProgressView() {
        progressView = new SpinKitView(getContext());
        int size = UiUtil.dpToPx(getContext(), 24);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        progressView.setLayoutParams(layoutParams);
        progressView.setIndeterminateDrawable(new Circle());
        progressView.setColor(ContextCompat.getColor(getContext(), R.color.progress));
        progressView.setVisibility(GONE);
        addView(progressView);
    }

}
