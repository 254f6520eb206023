/*
 * Hosts one radio station's screen as two swipeable pages, the song page at index 0 and the chat
 * page at index 1, with a bottom tab bar kept in sync with the pager. The base class runs the
 * lifecycle hooks: createViews builds the two fragments, assignObjects resolves the station from
 * the intent or the player service, prepareUI wires the adapter and hands the station to both
 * fragments, setListeners connects the pager and tabs, and onLayoutReady starts playback and then
 * asks for an interstitial ad. Chat events arriving while the song page is visible raise an unread
 * badge, which is cleared when the chat page is selected.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.controller.fragment.ChatFragment;
import com.norvemex.chadio.controller.fragment.SongFragment;
import com.norvemex.chadio.manager.AdManager;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.utility.KeyboardUtil;
import com.norvemex.chadio.view.adapter.RadioPagerAdapter;
import com.norvemex.chadio.view.layout.BottomTabView;

public class RadioActivity extends BaseActivity {
    /**
     * Intent key for the station to open; the key string comes from
     * BaseUtilityActivity.getNewExtraId.
     */
    public static final String EXTRA_RADIO = BaseUtilityActivity.getNewExtraId();
    public static final String EXTRA_IS_OPENED_BY_NOTIFICATION = BaseUtilityActivity.getNewExtraId();
    @BindView(R.id.bottomTabLayout)
    BottomTabView bottomTabLayout;
    @BindView(R.id.tvChatMessageBadge)
    TextView tvChatMessageBadge;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ChatFragment chatFragment;
    /**
     * True while page 0 is selected; only then do new chat messages count toward the badge.
     */
    private boolean songPageActive;
    /**
     * Unread chat messages since the chat page was last selected, reset to 0 in setSongPageActive.
     */
    private int messageCount;
    /**
     * This listener keeps its own chatPageActive flag, separate from the activity's
     * songPageActive field. It only decides when to hide the keyboard.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        boolean chatPageActive;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While swiping back from the chat page the pager reports position 0 with an offset
            // falling from 1; at an offset of 0.9 nothing happens, at 0.7 the keyboard is hidden
            // and the flag cleared, so it is hidden once per departure.
            if (positionOffset < 0.8 && chatPageActive) {
                KeyboardUtil.hide(activity);
                chatPageActive = false;
            }
            if (position == 1) {
                chatPageActive = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selecting page 0 marks the song page active; any other page resets the unread count
            // and hides the badge.
            setSongPageActive(position == 0);
            bottomTabLayout.setSelectedTabIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private RadioPagerAdapter pagerAdapter;
    private Radio radio;
    private SongFragment songFragment;
    private BottomTabView.Callback tabCallback = new BottomTabView.Callback() {
        @Override
        public void onTabSelect(int position) {
            // Tab taps move the pager, and the pager's onPageSelected then updates the tab
            // selection and badge state, so both inputs go through one path.
            viewPager.setCurrentItem(position);
        }
    };

    /**
     * Grows the badge from scale 0 to full size over 250 ms; repeated calls just restart the same
     * animation.
     */
    private void showBadge() {
        tvChatMessageBadge.animate()
                .setDuration(250)
                .scaleX(1F)
                .scaleY(1F)
                .start();
    }

    /**
     * Shrinks the badge to scale 0, instantly when animated is false, so it stays in the layout
     * but is not visible.
     */
    private void hideBadge(boolean animated) {
        int duration = animated ? 250 : 0;
        tvChatMessageBadge.animate()
                .setDuration(duration)
                .scaleX(0F)
                .scaleY(0F)
                .start();
    }

    /**
     * Opens the screen with no station extra, so assignObjects falls back to the station the
     * player service holds.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RadioActivity.class));
    }

    @Override
    public void assignObjects() {
        // The screen opens on page 0, so chat messages count toward the badge until the user
        // switches pages.
        songPageActive = true;
        pagerAdapter = new RadioPagerAdapter(getSupportFragmentManager(), songFragment, chatFragment);
        // A station passed through the intent takes precedence over the one currently held by the
        // player service.
        if (getIntent().hasExtra(EXTRA_RADIO)) {
            radio = (Radio) getIntent().getSerializableExtra(EXTRA_RADIO);
        }
        if (radio == null) {
            radio = RadioPlayerService.getRadio();
        }
    }

    /**
     * Opens the screen for the given station, which is stored under EXTRA_RADIO and read back in
     * assignObjects.
     */
    public static void start(Activity activity, Radio radio) {
        Intent intent = new Intent(activity, RadioActivity.class);
        intent.putExtra(EXTRA_RADIO, radio);
        activity.startActivity(intent);
    }

    @Override
    public void createViews() {
        songFragment = new SongFragment();
        chatFragment = new ChatFragment();
    }

    public Radio getRadio() {
        return radio;
    }

    @Override
    public void onBackPressed() {
        // From the chat page, Back returns to the song page and hides the keyboard instead of
        // closing the screen.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            KeyboardUtil.hide(activity);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onEventReceive(int eventId, Object... values) {
        // Each fragment's page button sends its own event, and each event switches to the other
        // page.
        if (eventId == SongFragment.EVENT_CHANGE_PAGE_BUTTON_CLICK) {
            viewPager.setCurrentItem(1);
        } else if (eventId == ChatFragment.EVENT_CHANGE_PAGE_BUTTON_CLICK) {
            viewPager.setCurrentItem(0);
        } else if (eventId == ChatFragment.EVENT_NEW_MESSAGE_RECEIVED && songPageActive) {
            incrementMessageCount();
            showBadge();
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // Playback starts only after the layout is ready, followed by the interstitial ad for the
        // configured zone.
        RadioPlayerService.play(context, radio);
        AdManager.getInstance().showInterstitial(activity, R.string.admost_zone_id_interstitial);
    }

    @Override
    public void prepareUI() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.navigation_bar_light));
        // The badge starts collapsed with no animation so it does not flash visible before the
        // first unread message.
        hideBadge(false);
        viewPager.setAdapter(pagerAdapter);
        songFragment.setRadio(radio);
        chatFragment.setRadio(radio);
    }

    @Override
    public void setListeners() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        bottomTabLayout.setCallback(tabCallback);
    }

    private void incrementMessageCount() {
        messageCount += 1;
        // Counts 1 to 99 are shown as numbers; at 100 and above the badge shows the max-count
        // string resource instead.
        if (messageCount <= 99) {
            tvChatMessageBadge.setText(messageCount + "");
        } else {
            tvChatMessageBadge.setText(getString(R.string.radio_activity_message_max_count));
        }
    }

    /**
     * Leaving the song page means the user is looking at chat, so the count starts again from 0
     * and the badge shrinks away.
     */
    private void setSongPageActive(boolean active) {
        songPageActive = active;
        if (!songPageActive) {
            messageCount = 0;
            hideBadge(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio;
    }
}
