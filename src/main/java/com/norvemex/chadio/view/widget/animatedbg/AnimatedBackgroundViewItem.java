/*
 * Holds one sprite for the animated background: a bitmap scaled to a random size within the given
 * bounds, a random closed curve across the screen, and the PathMeasure and Matrix the view uses to
 * place it. The constructor loads the bitmap, builds the path from the entry side and then
 * measures it. The path must exist before the PathMeasure is made, and the bitmap before its
 * half-size offsets are taken. The view reads and writes distance, pos and tan directly each
 * frame; everything else stays fixed after construction.
 */
package com.norvemex.chadio.view.widget.animatedbg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.Random;

public class AnimatedBackgroundViewItem
{
    /**
     * Entry sides used by buildPath; any other value, including 0, produces a path between two
     * random points.
     */
    public static final int START_LEFT = 1;
    public static final int START_RIGHT = 2;
    public static final int START_TOP = 3;
    public static final int START_BOTTOM = 4;
    private Context context;
    /**
     * Current position along the path in pixels, advanced and wrapped back to 0 by the view.
     */
    public float distance;
    /**
     * pos and tan are reused buffers that getPosTan fills each frame with the point and the
     * direction at distance.
     */
    public float[] pos;
    public float[] tan;
    private float step;
    private Bitmap bitmap;
    private int bitmapOffsetX;
    private int bitmapOffsetY;
    private int startSide;
    private Paint paint;
    private Path path;
    private PathMeasure pathMeasure;
    private float pathLength;
    private Matrix matrix;

    public AnimatedBackgroundViewItem(Context context, int drawableId, int startSide, int maxSize, int minSize)
    {
        this.context = context;
        // Transparent paint, so drawing the path leaves nothing visible.
        this.paint = createPaint(Color.TRANSPARENT);
        // Random per-frame advance of 0.2 to 0.5 pixels.
        this.step = new Random().nextFloat() * 0.3f + 0.2f;
        this.bitmap = loadBitmap(drawableId, maxSize, minSize);
        this.startSide = startSide;
        this.path = new Path();
        buildPath();
        this.pathMeasure = new PathMeasure(path, false);
        this.pathLength = pathMeasure.getLength();
        // Half sizes serve as the rotation centre and as the shift that centres the bitmap on the
        // path point.
        this.bitmapOffsetX = bitmap.getWidth() / 2;
        this.bitmapOffsetY = bitmap.getHeight() / 2;
        this.distance = 0;
        this.pos = new float[2];
        this.tan = new float[2];
        this.matrix = new Matrix();
    }

    private Bitmap loadBitmap(int drawableId, int maxSize, int minSize)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        // Needs maxSize greater than minSize, since nextInt requires a positive bound; the target
        // then ranges from minSize to maxSize - 1.
        int resizeTo = new Random().nextInt(maxSize - minSize) + minSize;
        int inSampleSize = 1;
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        // Doubles the divisor while half of either sampled side still reaches resizeTo. For a
        // 400×300 image and resizeTo 60, 200 gives a divisor of 2 and 100 gives 4; then 50 and 37
        // are both under 60, so the result is 100×75.
        while (((imageWidth / inSampleSize) / 2 >= resizeTo) || ((imageHeight / inSampleSize) / 2 >= resizeTo))
        {
            inSampleSize *= 2;
        }
        return Bitmap.createScaledBitmap(bitmap, imageWidth / inSampleSize, imageHeight / inSampleSize, true);
    }

    private Paint createPaint(int color)
    {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * Starts on the chosen edge, ends 10 pixels past another edge and bends through two random
     * control points. A random node inside the screen sets the coordinate along the start edge and
     * decides which far edge is used.
     */
    private void buildPath()
    {
        float minX = 0;
        float maxX = context.getResources().getDisplayMetrics().widthPixels;
        float minY = 0;
        float maxY = context.getResources().getDisplayMetrics().heightPixels;
        float offScreenMargin = 10;
        float miniNodeX = new Random().nextFloat() * (maxX - minX) + minX;
        float miniNodeY = new Random().nextFloat() * (maxY - minY) + minY;
        // These are the gaps from the random node to the right edge and to the bottom edge; in
        // every side branch, the smaller gap picks the exit.
        float fromLeftDistance = maxX - miniNodeX;
        float fromTopDistance = maxY - miniNodeY;
        // The constructor creates path before calling this, so normally the reset branch runs.
        if (path == null)
        {
            path = new Path();
        }
        else
        {
            path.reset();
        }
        float startX, startY, endX, endY;
        if (startSide == START_LEFT)
        {
            startX = minX;
            startY = miniNodeY;
            // Example on a 1000×2000 screen with the node at (900, 500): the right gap of 100 is
            // under the bottom gap of 1500, so the sprite exits at x 1010, y 500.
            if (fromLeftDistance < fromTopDistance)
            {
                endX = maxX + offScreenMargin;
                endY = miniNodeY;
            }
            else
            {
                endX = miniNodeX;
                endY = maxY + offScreenMargin;
            }
        }
        else if (startSide == START_RIGHT)
        {
            startX = maxX;
            startY = miniNodeY;
            if (fromLeftDistance < fromTopDistance)
            {
                endX = minX - offScreenMargin;
                endY = miniNodeY;
            }
            else
            {
                endX = miniNodeX;
                endY = minY - offScreenMargin;
            }
        }
        else if (startSide == START_TOP)
        {
            startX = miniNodeX;
            startY = minY;
            if (fromLeftDistance < fromTopDistance)
            {
                endX = miniNodeX;
                endY = maxY + offScreenMargin;
            }
            else
            {
                endX = maxX + offScreenMargin;
                endY = miniNodeY;
            }
        }
        else if (startSide == START_BOTTOM)
        {
            startX = miniNodeX;
            startY = maxY;
            if (fromLeftDistance < fromTopDistance)
            {
                endX = miniNodeX;
                endY = minY - offScreenMargin;
            }
            else
            {
                endX = minX - offScreenMargin;
                endY = miniNodeY;
            }
        }
        else
        {
            startX = new Random().nextFloat() * (maxX - minX) + minX;
            startY = new Random().nextFloat() * (maxY - minY) + minY;
            endX = new Random().nextFloat() * (maxX - minX) + minX;
            endY = new Random().nextFloat() * (maxY - minY) + minY;
        }
        path.moveTo(startX, startY);
        path.cubicTo(
                new Random().nextFloat() * (maxX - minX) + minX, new Random().nextFloat() * (maxY - minY) + minY,
                new Random().nextFloat() * (maxX - minX) + minX, new Random().nextFloat() * (maxY - minY) + minY,
                endX, endY);
        // Closing adds a straight line back to the start, so the measured length, and the sprite's
        // trip, include that return leg.
        path.close();
    }


    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public int getBitmapOffsetX()
    {
        return bitmapOffsetX;
    }

    public int getBitmapOffsetY()
    {
        return bitmapOffsetY;
    }

    public Matrix getMatrix()
    {
        return matrix;
    }

    public Paint getPaint()
    {
        return paint;
    }

    public Path getPath()
    {
        return path;
    }

    public float getPathLength()
    {
        return pathLength;
    }

    public PathMeasure getPathMeasure()
    {
        return pathMeasure;
    }

    public float getStep()
    {
        return step;
    }
}
