/*
 * Three-tab bar (episodes, podcast, chat) kept in step with a ViewPager at indexes 0, 1 and 2. A
 * tab tap or a page change from the pager sets selectedIndex and moves the pager, then updateTabs
 * redraws the tab icons and text colors. setViewPager must be called before any tab is tapped or
 * selected, since both paths use the pager.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;

public class PodcastBottomTabView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.llEpisodes)
    LinearLayout llEpisodes;

    @BindView(R.id.llPodcast)
    LinearLayout llPodcast;

    @BindView(R.id.llChat)
    LinearLayout llChat;

    @BindView(R.id.tvEpisodes)
    TextView tvEpisodes;

    @BindView(R.id.tvPodcast)
    TextView tvPodcast;

    @BindView(R.id.tvChat)
    TextView tvChat;

    @BindView(R.id.ivEpisodes)
    ImageView ivEpisodes;

    @BindView(R.id.ivPodcast)
    ImageView ivPodcast;

    @BindView(R.id.ivChat)
    ImageView ivChat;

    /**
     * Starts at 0, so the updateTabs call in the constructor draws the episodes tab as selected.
     */
    private int selectedIndex  = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Swipes arrive here, so the bar follows the pager; setCurrentItem is then called with
            // the page that is already current.
            setSelectedTabIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    private ViewPager viewPager;

    public PodcastBottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_bottom_tab_view, this, true);
        ButterKnife.bind(this);
        llEpisodes.setOnClickListener(this);
        llPodcast.setOnClickListener(this);
        llChat.setOnClickListener(this);
        updateTabs();
    }

    /**
     * Resets all three tabs to their unselected look, then marks one. Any index other than 0 or 1,
     * such as 2, marks the chat tab.
     */
    private void updateTabs() {
        ivEpisodes.setImageResource(R.drawable.ic_tab_episodes_unselected);
        ivPodcast.setImageResource(R.drawable.ic_tab_podcast_unselected);
        ivChat.setImageResource(R.drawable.ic_tab_chat_unselected);

        tvEpisodes.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_unselected_text_color));
        tvPodcast.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_unselected_text_color));
        tvChat.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_unselected_text_color));

        if (selectedIndex == 0) {
            ivEpisodes.setImageResource(R.drawable.ic_tab_episodes_selected);
            tvEpisodes.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_selected_text_color));
        } else if (selectedIndex == 1) {
            ivPodcast.setImageResource(R.drawable.ic_tab_podcast_selected);
            tvPodcast.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_selected_text_color));
        } else {
            ivChat.setImageResource(R.drawable.ic_tab_chat_selected);
            tvChat.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_tab_view_selected_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        // The constructor sets this listener only on the three tab rows, so for those taps index
        // ends as 0, 1 or 2.
        int index = -1;
        if (v == llEpisodes) {
            index = 0;
        } else if (v == llPodcast) {
            index = 1;
        } else if (v == llChat) {
            index = 2;
        }

        // Tapping the tab that is already selected does nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            viewPager.setCurrentItem(selectedIndex);
            updateTabs();
        }
    }

    /**
     * Unlike onClick, this moves the pager and redraws even when the index equals the current one.
     */
    public void setSelectedTabIndex(int index) {
        selectedIndex = index;
        viewPager.setCurrentItem(selectedIndex);
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // From here on, page changes feed back into setSelectedTabIndex.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }
}
