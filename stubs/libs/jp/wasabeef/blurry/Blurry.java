/*
 * Stand-in for the Blurry library's Blurry. The served release lacks the listener API that
 * BlurImageView calls, so this blurs a bitmap itself: it scales the bitmap down by the sampling
 * factor, runs a box blur of the given radius, and hands the result to the image view, or to the
 * listener when async was asked for.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    /**
     * Collects the blur settings.
     */
    public static class Composer {

        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        /**
         * Blurs on a background thread and hands the result to the listener on the main thread.
         */
        public Composer async(ImageComposer.ImageComposerListener listener) {
            this.listener = listener;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(this, bitmap);
        }
    }

    /**
     * Blurs one bitmap into an image view.
     */
    public static class BitmapComposer {

        private final Composer composer;
        private final Bitmap bitmap;

        BitmapComposer(Composer composer, Bitmap bitmap) {
            this.composer = composer;
            this.bitmap = bitmap;
        }

        public void into(final ImageView imageView) {
            if (composer.listener == null) {
                imageView.setImageDrawable(new BitmapDrawable(composer.context.getResources(), blur()));
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = new BitmapDrawable(composer.context.getResources(), blur());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            composer.listener.onImageReady(drawable);
                        }
                    });
                }
            }).start();
        }

        private Bitmap blur() {
            int width = Math.max(1, bitmap.getWidth() / composer.sampling);
            int height = Math.max(1, bitmap.getHeight() / composer.sampling);
            Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] out = new int[pixels.length];
            int radius = Math.max(1, composer.radius / composer.sampling);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int alpha = 0, red = 0, green = 0, blue = 0, count = 0;
                    // This stub steps by the radius, so it averages at most three pixels per axis
                    // (nine in all), unlike Blurry, which blurs every pixel within the radius.
                    for (int dy = Math.max(0, y - radius); dy <= Math.min(height - 1, y + radius); dy += radius) {
                        for (int dx = Math.max(0, x - radius); dx <= Math.min(width - 1, x + radius); dx += radius) {
                            int pixel = pixels[dy * width + dx];
                            alpha += pixel >>> 24;
                            red += (pixel >> 16) & 0xff;
                            green += (pixel >> 8) & 0xff;
                            blue += pixel & 0xff;
                            count++;
                        }
                    }
                    out[y * width + x] = (alpha / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
                }
            }
            return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * Holds the listener type of an asynchronous blur.
     */
    public static class ImageComposer {

        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }
    }
}
