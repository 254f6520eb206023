/*
 * Draws a header background image that scrolls at half the speed of a MainActivityRecyclerView,
 * giving a parallax effect. The constructor adds a 120 dp tall image stretched to full width.
 * setRecyclerView registers the scroll listener, which moves the image by setting its scrollY, and
 * detaching from the window removes that listener again.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.UiUtil;
import com.norvemex.chadio.view.widget.MainActivityRecyclerView;

/**
 * A class responsible for handling vertical synchronized scrolling animation
 * between a {@link MainActivityRecyclerView} and a header background {@link ImageView}.
 */
public class MainActivityHeaderBgLayout extends FrameLayout {

    private ImageView bgImageView;
    private MainActivityRecyclerView recyclerView;


    public MainActivityHeaderBgLayout(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);

        bgImageView = new ImageView(context);
        bgImageView.setImageResource(R.drawable.img_main_activity_header_bg);
        // FIT_XY stretches the drawable to the view bounds without keeping its aspect ratio.
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        int heightInPx = UiUtil.dpToPx(context, 120);
        bgImageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                heightInPx));

        addView(bgImageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // setRecyclerView may never have been called, so the field can still be null here.
        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
    }


    private MainActivityRecyclerView.OnScrollListener scrollListener
            = new MainActivityRecyclerView.OnScrollListener() {
        @Override
        public void onScroll(int scrollOffset) {
            // Parallax: the background moves half the scroll distance, e.g. scrollOffset 200 gives
            // scrollY 100. Integer division truncates, so scrollOffset 5 gives 2.
            bgImageView.setScrollY(scrollOffset / 2);
        }
    };

    /**
     * The listener stays registered until this layout is detached from its window.
     */
    public void setRecyclerView(MainActivityRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }
}
