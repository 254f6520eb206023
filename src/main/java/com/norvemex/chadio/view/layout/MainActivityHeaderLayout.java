/*
 * Slides the main screen's header bar up out of view once the list's scroll offset reaches 30, and
 * slides it back when the offset drops below 30, driven by a MainActivityRecyclerView's scroll
 * callback. The constructor inflates the header and wires its search and menu buttons. Search
 * opens the search screen in normal mode, and menu sends EVENT_MENU_BUTTON_CLICK through the
 * hosting activity. headerVisible records which animation ran last, so each animation starts only
 * once per crossing of the threshold.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.view.widget.MainActivityRecyclerView;

/**
 * A class responsible for handling vertical synchronized scrolling animation
 * between a {@link MainActivityRecyclerView} and the header layout.
 */
public class MainActivityHeaderLayout extends FrameLayout
        implements View.OnClickListener {

    /**
     * Event to be sent when the menu button is clicked.
     */
    public static final int EVENT_MENU_BUTTON_CLICK
            = BaseUtilityActivity.getNewEventId();

    @BindView(R.id.flRoot) FrameLayout flRoot;
    @BindView(R.id.ibSearch) ImageButton ibSearch;
    @BindView(R.id.ibMenu) ImageButton ibMenu;

    private BaseActivity activity;
    private MainActivityRecyclerView recyclerView;
    /**
     * Starts true to match the header's untranslated position at creation.
     */
    private boolean headerVisible = true;


    public MainActivityHeaderLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
                .inflate(R.layout.layout_main_activity_header, this, true);
        ButterKnife.bind(this);
        // The context must be a BaseActivity; the cast throws otherwise.
        this.activity = (BaseActivity) context;
        ibSearch.setOnClickListener(this);
        ibMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ibSearch)
            SearchActivity.start(activity, SearchType.NORMAL);
        else if (view == ibMenu)
            ((BaseActivity) getContext()).sendEvent(EVENT_MENU_BUTTON_CLICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (recyclerView != null)
            recyclerView.removeOnScrollListener(scrollListener);
    }


    private MainActivityRecyclerView.OnScrollListener scrollListener
            = new MainActivityRecyclerView.OnScrollListener() {
        @Override
        public void onScroll(int y) {
            // For example, offsets 10, 40, 60, 20 hide the header at 40, do nothing at 60 and show
            // it again at 20.
            if (y >= 30 && headerVisible)
                hideHeader();
            else if (y < 30 && !headerVisible)
                showHeader();
        }
    };

    public void setRecyclerView(MainActivityRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }


    private void hideHeader() {
        // The height is read when hiding, so it reflects the current layout; an unmeasured header
        // has height 0 and would not move.
        int translationY = -flRoot.getHeight();
        flRoot.animate()
                .setDuration(250)
                .translationY(translationY)
                .start();
        // The flag flips when the animation starts, not when it ends, so a reverse scroll
        // mid-animation starts the opposite animation at once.
        headerVisible = false;
    }

    private void showHeader() {
        flRoot.animate()
                .setDuration(250)
                .translationY(0)
                .start();
        headerVisible = true;
    }
}
