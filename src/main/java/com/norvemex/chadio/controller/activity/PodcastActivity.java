/*
 * Hosts a podcast screen as a ViewPager with a bottom tab bar, whose adapter receives episodes,
 * podcast and chat fragments that are all created up front. The podcast comes from the launching
 * intent, or from the player service's current podcast when none was passed, and the chat fragment
 * gets it before any page shows. Once layout is ready, a detail request is sent for that podcast.
 * Page 1 is the home page: the pager opens on it, and Back from any other page hides the keyboard
 * and returns there instead of leaving.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.controller.fragment.ChatFragment;
import com.norvemex.chadio.controller.fragment.EpisodesFragment;
import com.norvemex.chadio.controller.fragment.PodcastFragment;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.request.GetPodcastDetailRequest;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.utility.KeyboardUtil;
import com.norvemex.chadio.view.adapter.PodcastPagerAdapter;
import com.norvemex.chadio.view.layout.PodcastActivityHeaderLayout;
import com.norvemex.chadio.view.layout.PodcastBottomTabView;

public class PodcastActivity extends BaseActivity {

    private static final String EXTRA_PODCAST = BaseUtilityActivity.getNewExtraId();

    public static final String EXTRA_IS_OPENED_BY_NOTIFICATION = BaseUtilityActivity.getNewExtraId();

    @BindView(R.id.bottomTabView) PodcastBottomTabView bottomTabView;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.podcastHeaderLayout) PodcastActivityHeaderLayout podcastHeaderLayout;

    private Podcast podcast;
    private EpisodesFragment episodesFragment;
    private PodcastPagerAdapter pagerAdapter;
    private PodcastFragment podcastFragment;
    private ChatFragment chatFragment;

    /**
     * Needs podcast to be non-null, so assignObjects must already have found it in the intent or
     * in the player service.
     */
    private void loadPodcastDetail() {
        GetPodcastDetailRequest request = new GetPodcastDetailRequest();
        request.setPodcastId(podcast.getId());
        sendRequest(request);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Raised by any callback whose leftmost visible page is index 1.
        boolean chatPageSelected;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Worked trace: a callback at position 1 with offset 0.1 only raises the flag. The
            // next callback at offset 0.2 hides the keyboard and clears the flag, and position 1
            // raises it again. So while the pager moves with page 1 leftmost and an offset below
            // 0.8, the keyboard is hidden on each callback after the first.
            if (positionOffset < 0.8 && chatPageSelected) {
                KeyboardUtil.hide(activity);
                chatPageSelected = false;
            }

            if (position == 1) {
                chatPageSelected = true;
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static void start(Activity activity, Podcast podcast) {
        Intent intent = new Intent(activity, PodcastActivity.class);
        intent.putExtra(EXTRA_PODCAST, podcast);
        activity.startActivity(intent);
    }

    /**
     * Sends no podcast extra, so assignObjects falls back to the podcast held by
     * PodcastPlayerService.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PodcastActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        episodesFragment = new EpisodesFragment();
        podcastFragment = new PodcastFragment();
        chatFragment = new ChatFragment();
        pagerAdapter = new PodcastPagerAdapter(getSupportFragmentManager(), episodesFragment,
                podcastFragment, chatFragment);
        // Null when the activity was opened through the no-podcast start method.
        podcast = (Podcast) getIntent().getSerializableExtra(EXTRA_PODCAST);
        if (podcast == null) {
            podcast = PodcastPlayerService.getPodcast();
        }
        chatFragment.setPodcast(podcast);
    }

    public Podcast getPodcast() {
        return podcast;
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only from page 1; from any other page, Back first returns to page 1.
        if (viewPager.getCurrentItem() == 1) {
            super.onBackPressed();
        }
        else {
            KeyboardUtil.hide(activity);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        loadPodcastDetail();
    }

    @Override
    public void prepareUI() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.navigation_bar_light));
        bottomTabView.setViewPager(viewPager);
        // Integer.MAX_VALUE keeps every fragment attached while it is off screen, so swiping never
        // recreates a page. It is set before the adapter so that the limit applies from the first
        // layout.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);    // default focus will be on center fragment
    }

    @Override
    public void setListeners() {
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_podcast;
    }
}
