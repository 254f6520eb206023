/*
 * Builds a full-screen backdrop of image sprites, each travelling along its own random curve and
 * redrawn without end. The attribute-set constructor reads the style, count, image name, indexing
 * flag and size bounds from XML. init then creates one AnimatedBackgroundViewItem per sprite,
 * choosing each drawable by name and each entry side from the style. onDraw draws each item's path
 * and places its bitmap at the item's current distance, turned to face along the path. It then
 * advances that distance and calls invalidate, so the next frame follows at once.
 */
package com.norvemex.chadio.view.widget.animatedbg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.norvemex.chadio.R;

import java.util.ArrayList;
import java.util.List;

public class AnimatedBackgroundView extends View
{
    /**
     * Built by init from the current fields, so with the one- and three-argument constructors
     * count stays 0 and the list is empty.
     */
    private List<AnimatedBackgroundViewItem> items;

    private int style;
    private int count;
    private String imageName;
    private boolean indexed;
    private int maxSize;
    private int minSize;

    public AnimatedBackgroundView(Context context)
    {
        super(context);
        init();
    }

    public AnimatedBackgroundView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public AnimatedBackgroundView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attributes not set in XML fall back to the defaults given here: style 0, count 0,
        // indexed true and sizes 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedBackgroundView, 0, 0);
        try
        {
            style = a.getInt(R.styleable.AnimatedBackgroundView_animationStyle, 0);
            count = a.getInt(R.styleable.AnimatedBackgroundView_count, 0);
            imageName = a.getString(R.styleable.AnimatedBackgroundView_imageName);
            indexed = a.getBoolean(R.styleable.AnimatedBackgroundView_indexed, true);
            maxSize = a.getDimensionPixelSize(R.styleable.AnimatedBackgroundView_maxSize, 0);
            minSize = a.getDimensionPixelSize(R.styleable.AnimatedBackgroundView_minSize, 0);
        }
        finally
        {
            a.recycle();
        }
        // init must run after the attribute reads, because createItems depends on count,
        // imageName, indexed, the sizes and style.
        init();
    }

    private void createItems()
    {
        items = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            // indexed appends a numeric suffix from drawableIndex; for example, name "star" with
            // style 0 and index 0 becomes "star1".
            String indexedImageName = imageName;
            if (indexed)
            {
                indexedImageName += drawableIndex(i);
            }
            // Looks up the drawable id by its name at runtime, in this app's own package.
            int resourceId = getResources().getIdentifier(indexedImageName, "drawable", getContext().getPackageName());
            int startSide = startSide(i);
            AnimatedBackgroundViewItem item = new AnimatedBackgroundViewItem(getContext(), resourceId, startSide, maxSize, minSize);
            items.add(item);
        }
    }

    /**
     * Style 0 cycles left, right, top, bottom over indices 0–3, 4–7 and so on. Any other style
     * gives a side only where index % 19 is 0–3 and returns 0 otherwise, which the item turns into
     * a path between two random screen points.
     */
    private int startSide(int index)
    {
        if (style == 0)
        {
            switch (index % 4)
            {
                case 0:
                    return AnimatedBackgroundViewItem.START_LEFT;
                case 1:
                    return AnimatedBackgroundViewItem.START_RIGHT;
                case 2:
                    return AnimatedBackgroundViewItem.START_TOP;
                case 3:
                    return AnimatedBackgroundViewItem.START_BOTTOM;
                default:
                    return 0;
            }
        }
        else
        {
            switch (index % 19)
            {
                case 0:
                    return AnimatedBackgroundViewItem.START_LEFT;
                case 1:
                    return AnimatedBackgroundViewItem.START_RIGHT;
                case 2:
                    return AnimatedBackgroundViewItem.START_TOP;
                case 3:
                    return AnimatedBackgroundViewItem.START_BOTTOM;
                default:
                    return 0;
            }
        }
    }

    /**
     * Style 0 numbers the images 1 to count; any other style cycles through 1–6, so index 7 gives
     * 7 % 6 + 1 = 2.
     */
    private int drawableIndex(int index)
    {
        if (style == 0)
        {
            return index + 1;
        }
        else
        {
            return (index % 6) + 1;
        }
    }

    private void init()
    {
        // Ensures onDraw is called even though the view has no other content to draw.
        this.setWillNotDraw(false);
        createItems();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        for (AnimatedBackgroundViewItem item : items)
        {
            canvas.drawPath(item.getPath(), item.getPaint());
            if (item.distance < item.getPathLength())
            {
                item.getPathMeasure().getPosTan(item.distance, item.pos, item.tan);

                item.getMatrix().reset();
                // Converts the tangent vector to degrees so the bitmap faces its direction of
                // travel; a tangent of (0, 1) gives 90.
                float degrees = (float) (Math.atan2(item.tan[1], item.tan[0]) * 180.0 / Math.PI);
                // Rotates about the bitmap centre first, then shifts so that centre lands exactly
                // on pos.
                item.getMatrix().postRotate(degrees, item.getBitmapOffsetX(), item.getBitmapOffsetY());
                item.getMatrix().postTranslate(item.pos[0] - item.getBitmapOffsetX(), item.pos[1] - item.getBitmapOffsetY());
                canvas.drawBitmap(item.getBitmap(), item.getMatrix(), null);

                // step is 0.2–0.5 pixels per frame, so on-screen speed depends on the frame rate.
                item.distance = item.distance + item.getStep();
            }
            else
            {
                // Past the end, the sprite is skipped for this frame and restarts at the path
                // start on the next.
                item.distance = 0;
            }
        }
        // Requests another frame every time, so drawing never stops while the view is shown.
        invalidate();
    }


}
