// Stand-in for the edmodo image cropper's CropImage: a builder that opens CropImageActivity on a
// picture with a requested aspect ratio, the request and result codes it answers with, and the
// reading of its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen and reads what it returns.
 */
public final class CropImage {

    /** Request code that the crop screen's result arrives with. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 0x4352;

    /** Result code of a crop that failed (the picture could not be read or written). */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 0x4353;

    static final String EXTRA_SOURCE = "com.theartofdev.edmodo.cropper.SOURCE";
    static final String EXTRA_ASPECT_RATIO_X = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "com.theartofdev.edmodo.cropper.ASPECT_RATIO_Y";
    static final String EXTRA_RESULT = "com.theartofdev.edmodo.cropper.RESULT";

    private CropImage() {
    }

    /**
     * Starts configuring a crop of a picture.
     * @param uri Picture to crop (file or content Uri).
     * @return Builder.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the crop screen's result.
     * @param data Result intent, may be null (for example after a cancel).
     * @return The result, or null when there is no result intent.
     */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getParcelableExtra(EXTRA_RESULT));
    }

    /**
     * Crop settings; start opens the crop screen.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private int aspectRatioX;
        private int aspectRatioY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * Fixes the crop's width to height ratio.
         * @param aspectRatioX Width part.
         * @param aspectRatioY Height part.
         * @return This builder.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Aspect ratio parts must be positive");
            }
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /**
         * Opens the crop screen; its result arrives in the activity's onActivityResult with
         * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         * @param activity Activity.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX)
                    .putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
