/*
 * Loads image files into Bitmaps, either whole or downsampled by a power of two, and writes a
 * downsampled copy into the default image directory. resizeImageAndGetPath calls
 * getResizedBitmapFromPath, then compresses the result as PNG or JPEG according to the source's
 * extension. I/O failures are printed and turn into a null result.
 */
package com.norvemex.chadio.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvemex.chadio.constant.ProjectSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageUtil {

    /**
     * With no dot, lastIndexOf gives -1, so the whole path comes back. "a/b.PNG" gives "PNG", and
     * "a.b/c" gives "b/c".
     */
    private static String getFileExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static Bitmap getBitmapFromPath(String path) {
        try {
            File file = new File(path);
            FileInputStream inputStream = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Bitmap getResizedBitmapFromPath(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // This first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;

            // Doubles the sample size while halving once more would still meet either requested
            // size. For 4000x3000 to 1000x1000, scale goes 1 to 2 to 4, where 500 and 375 fall
            // short, so the image decodes at about 1000x750.
            while (width / scale / 2 >= reqWidth || height / scale / 2 >= reqHeight) {
                scale *= 2;
            }

            BitmapFactory.Options resizedOptions = new BitmapFactory.Options();

            resizedOptions.inSampleSize = scale;

            File file = new File(path);
            FileInputStream inputStream = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, resizedOptions);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String resizeImageAndGetPath(String path, int width, int height) {
        FileOutputStream outputStream = null;
        String extension = getFileExtension(path);

        File dir = new File(ProjectSettings.DEFAULT_IMAGE_DIR);
        // The name is built from the current time in milliseconds plus the source's extension. If
        // a file of that name exists, createNewFile returns false and nothing is written.
        File file = new File(ProjectSettings.DEFAULT_IMAGE_DIR, "IMG_" + System.currentTimeMillis() + "." + extension);

        Bitmap outBitmap = getResizedBitmapFromPath(path, width, height);

        // A source that can't be read or decoded gives no file and no path.
        if (outBitmap == null) {
            return null;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);

                if (extension.equalsIgnoreCase("png")) {
                    // Quality 90 matters only for JPEG; PNG is lossless and ignores it.
                    outBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                } else {
                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Past the decode, the path is returned whether or not the file was written.
        return file.getPath();
    }
}
