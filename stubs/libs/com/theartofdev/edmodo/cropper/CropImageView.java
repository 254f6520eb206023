// Stand-in for the edmodo image cropper's CropImageView: shows a picture with the largest centred
// area of the requested aspect ratio framed and the rest dimmed, and cuts that area out. Also
// holds CropResult, what the crop screen returns.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Picture with a centred crop frame.
 */
public class CropImageView extends ImageView {

    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int aspectRatioX;
    private int aspectRatioY;

    /**
     * Creates the view.
     * @param context Context.
     */
    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the picture to crop.
     * @param bitmap Picture.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Fixes the crop's width to height ratio; 0 for either part keeps the whole picture.
     * @param aspectRatioX Width part.
     * @param aspectRatioY Height part.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        invalidate();
    }

    /**
     * Cuts the framed area out of the picture.
     * @return Cropped picture, or null when no picture is shown.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        RectF crop = centredCrop(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        int width = Math.max(1, Math.min(Math.round(crop.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(crop.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF crop = centredCrop(image);

        canvas.drawRect(image.left, image.top, image.right, crop.top, dimPaint);
        canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, dimPaint);
        canvas.drawRect(crop, framePaint);
    }

    /**
     * Largest rectangle of the aspect ratio centred in bounds (all of bounds with no ratio).
     */
    private RectF centredCrop(RectF bounds) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return new RectF(bounds);
        }
        float width = bounds.width();
        float height = bounds.height();
        if (width * aspectRatioY > height * aspectRatioX) {
            width = height * aspectRatioX / aspectRatioY;
        } else {
            height = width * aspectRatioY / aspectRatioX;
        }
        float left = bounds.centerX() - width / 2f;
        float top = bounds.centerY() - height / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * What the crop screen returns.
     */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * Returns the cropped picture's file Uri (null after a failed crop).
         * @return Uri.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
