package com.norvemex.chadio.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pager whose page-change animations run slower than the stock ViewPager by swapping its scroller
 * at construction.
 */
public class SlowViewPager extends ViewPager {

  /**
   * Scroller injected into the ViewPager to slow down page scrolling by a factor.
   */
  private ScrollerCustomDuration scroller = null;

  public SlowViewPager(Context context) {
    super(context);
    replaceScroller();
  }

  public SlowViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    replaceScroller();
  }

  /**
   * Reflecting to replace the ViewPager scroller
   */
  private void replaceScroller() {
    try {
      Class<?> viewpager = ViewPager.class;
      // Field names are looked up by string, so a ViewPager whose fields are named differently
      // throws here and the stock scroller stays in place. These are the library's own names.
      Field scroller = viewpager.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      Field interpolator = viewpager.getDeclaredField("sInterpolator");
      interpolator.setAccessible(true);

      // Reads a static field (get(null)), so the new scroller reuses the pager's own interpolator
      // and only the duration changes.
      this.scroller = new ScrollerCustomDuration(getContext(),
          (Interpolator) interpolator.get(null));
      scroller.set(this, this.scroller);
      // Factor 5 turns a 200 ms page scroll into 1000 ms.
      this.scroller.setScrollDurationFactor(5d);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Custom viewPager scroller to slow down.
   */
  public class ScrollerCustomDuration extends Scroller {

    private double scrollDurationFactor = 1d;

    public ScrollerCustomDuration(Context context) {
      super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
      super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public ScrollerCustomDuration(Context context, Interpolator interpolator,
                                  boolean flywheel) {
      super(context, interpolator, flywheel);
    }

    public void setScrollDurationFactor(double scrollFactor) {
      scrollDurationFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
        int duration) {
      // Duration is scaled and truncated to int; for example 250 ms with factor 1.5 gives 375 ms.
      super.startScroll(startX, startY, dx, dy,
          (int) (duration * scrollDurationFactor));
    }
  }
}
