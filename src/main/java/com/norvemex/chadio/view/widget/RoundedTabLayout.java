/*
 * Draws a row of equally wide text tabs over a sliding indicator and can keep them in step with a
 * ViewPager. setItems rebuilds the children from an array resource, string ids or the pager's page
 * titles: an indicator view, then a horizontal LinearLayout of weighted TextViews tagged with
 * their index. A click, a pager swipe or a direct call all end in setSelectedIndex. It posts the
 * recoloring, the indicator animation and the pager sync to run after layout, while onLayout sizes
 * the indicator to one tab. Only clicks notify OnTabSelectListener.
 */
package com.norvemex.chadio.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RoundedTabLayout extends FrameLayout {
    private OnTabSelectListener tabSelectListener;
    private ViewPager viewPager;

    private String[] titles;
    private List<TextView> tabViews;

    private TextView selectedTab;
    private View indicator;
    private int selectedIndex;

    /**
     * Both defaults read the same color resource, so tabs differ only after the setters are
     * called.
     */
    private final int defaultNormalTextColor = ContextCompat.getColor(getContext(), R.color.primary_light_text);
    private final int defaultSelectedTextColor = ContextCompat.getColor(getContext(), R.color.primary_light_text);

    /**
     * Recolors at once, and setSelectedIndex's posted task recolors again. The listener hears only
     * clicks, not pager swipes or direct calls.
     */
    private View.OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != selectedTab) {
                TextView textView = (TextView) v;
                selectedTab.setTextColor(normalTextColor);
                selectedTab = textView;
                selectedTab.setTextColor(selectedTextColor);

                // The tag is the tab's position, set in buildTabs.
                int index = (int) textView.getTag();

                setSelectedIndex(index);
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(index);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Skips pages that already match, and setSelectedIndex also detaches this listener
            // around setCurrentItem, so the two cannot call each other in a loop.
            if (selectedIndex != position) {
                setSelectedIndex(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Gap in pixels on each side of the indicator. It is subtracted twice from the indicator width
     * and added to its translation.
     */
    private int indicatorOffset = UiUtil.dpToPx(getContext(), 0);
    private int indicatorBackground = R.drawable.shape_rounded_tab_layout_indicator_bg_accent;
    private int normalTextColor = defaultNormalTextColor;
    private int selectedTextColor = defaultSelectedTextColor;

    public RoundedTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must be set and must return a title for every page.
     */
    private String[] getTitlesFromAdapter() {
        String[] result = new String[viewPager.getAdapter().getCount()];

        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            result[i] = viewPager.getAdapter().getPageTitle(i).toString();
        }

        return result;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (indicator != null && titles != null) {
            // Example: a measured width of 900 with 3 titles and an offset of 0 gives 300; an
            // offset of 10 gives 280.
            int width = getMeasuredWidth() / titles.length - indicatorOffset * 2;
            // A rebuilt indicator starts at width 0, so it is sized on any layout that finds its
            // width different, even when the bounds did not change.
            if (changed || indicator.getLayoutParams().width != width) {
                indicator.getLayoutParams().width = width;
                indicator.requestLayout();
            }
        }
    }

    public void setArrayResource(int id) {
        String[] stringArray = getContext().getResources().getStringArray(id);
        setItems(stringArray);
    }

    public void setIndicatorBackground(int indicatorBackground) {
        this.indicatorBackground = indicatorBackground;

        if (indicator != null) {
            indicator.setBackgroundResource(this.indicatorBackground);
        }
    }

    public void setItems(int... ids) {
        List<String> titleList = new ArrayList<>();

        for (int id : ids) {
            String title = getContext().getString(id);
            titleList.add(title);
        }

        String[] array = new String[titleList.size()];
        titleList.toArray(array);

        setItems(array);
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        setSelectedIndex(selectedIndex, true);
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Titles are read from the adapter once, here; later adapter changes are not reflected.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        setItems(getTitlesFromAdapter());
    }

    /**
     * selectedIndex is stored at once. The visual update is posted so that it runs after pending
     * layout, when the tab positions are known. index must lie within tabViews.
     */
    public void setSelectedIndex(final int index, final boolean animate) {
        selectedIndex = index;

        post(new Runnable() {
            @Override
            public void run() {
                if (selectedTab != null) {
                    selectedTab.setTextColor(normalTextColor);
                }
                selectedTab = tabViews.get(index);
                selectedTab.setTextColor(selectedTextColor);

                int duration = animate ? 250 : 0;

                // The indicator's layout position stays at 0, and it is moved only by translation;
                // a duration of 0 jumps without animating.
                indicator.animate().setDuration(duration).translationX(selectedTab.getLeft() + indicatorOffset);

                if (viewPager != null) {
                    // Detaching the listener stops the resulting page change from feeding back
                    // into setSelectedIndex.
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                    viewPager.setCurrentItem(index);
                    viewPager.addOnPageChangeListener(pageChangeListener);
                }
            }
        });
    }

    /**
     * Called only from setItems after removeAllViews. The indicator is added first so that it
     * draws beneath the tab labels.
     */
    @SuppressLint("WrongConstant")
    private void buildTabs() {
        tabViews = new ArrayList<>();

        indicator = new View(getContext());
        indicator.setBackgroundResource(indicatorBackground);
        // The width starts at 0 and is set in onLayout once the measured width is known.
        indicator.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(indicator);

        LinearLayout indexViewHolder = new LinearLayout(getContext());
        indexViewHolder.setOrientation(LinearLayout.HORIZONTAL);
        indexViewHolder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indexViewHolder);

        for (int i = 0; titles != null && i < titles.length; i++) {
            String title = titles[i];

            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives each tab an equal share, matching the width onLayout
            // gives the indicator.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            textView.setOnClickListener(tabClickListener);
            textView.setTextColor(normalTextColor);
            textView.setTag(i);

            tabViews.add(textView);
            indexViewHolder.addView(textView);
        }
    }

    /**
     * Keeps the previous selectedIndex, so the same position is shown selected without animation
     * after a rebuild. Null or empty titles leave no selection.
     */
    public void setItems(String[] texts) {
        this.titles = texts;
        removeAllViews();
        buildTabs();

        if (titles != null && titles.length > 0) {
            setSelectedIndex(selectedIndex, false);
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
