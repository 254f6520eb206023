/*
 * Lets the user pick a playback speed from a scrolling wheel and save it. assignObjects reads the
 * saved speed and the full PlaybackSpeed list. createViews builds and styles the wheel inside
 * flWheelContainer, and prepareUI fills it with the speed texts and scrolls to the saved speed.
 * The close button finishes without saving. The done button maps the wheel's row back to a
 * PlaybackSpeed, stores it in preferences, tells PodcastPlayer to apply it, then finishes.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlaybackSpeed;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class PlaybackSpeedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.flWheelContainer) FrameLayout flWheelContainer;
    @BindView(R.id.fabDone) FloatingActionButton fabDone;
    @BindView(R.id.ibClose) ImageButton ibClose;

    private PlaybackSpeed currentSpeed;
    private WheelView<String> wheelView;
    private List<PlaybackSpeed> speeds;

    /**
     * Builds the wheel in code: it does not loop, shows eleven rows and uses the Holo skin. The
     * style object is filled after the wheel exists and applied in one setStyle call, before the
     * wheel is added to the container.
     */
    private void setupWheel() {
        wheelView = new WheelView<>(context);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelView.setWheelAdapter(new ArrayWheelAdapter<>(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelSize(11);
        wheelViewStyle.selectedTextColor = ContextCompat.getColor(context, R.color
                .select_country_activity_selected_text);
        wheelViewStyle.textColor = ContextCompat.getColor(context, R.color
                .select_country_activity_unselected_text);
        wheelViewStyle.backgroundColor = ContextCompat.getColor(context, R.color.transparent);
        wheelViewStyle.holoBorderColor = ContextCompat.getColor(context, R.color.accent);
        wheelViewStyle.selectedTextSize = 24;
        wheelViewStyle.textSize = 22;
        wheelViewStyle.textAlpha = 0.7f;
        wheelView.setStyle(wheelViewStyle);
        flWheelContainer.addView(wheelView);
    }

    /**
     * Gives the saved speed's position in enum declaration order, the order the wheel rows are
     * expected to follow. It relies on assignObjects having set currentSpeed first. List.indexOf
     * returns -1 when the value is not among the constants.
     */
    private int indexOfCurrentSpeed() {
        List<PlaybackSpeed> speeds = Arrays.asList(PlaybackSpeed.values());
        return speeds.indexOf(currentSpeed);
    }

    private void saveSelectedSpeed() {
        // Row 0 is the first constant of values(), row 1 the second, and so on.
        int index = wheelView.getCurrentPosition();
        // The wheel position maps back through values() order. PlaybackSpeed.getAllTexts() must
        // therefore list its texts in the same order as values().
        PlaybackSpeed selectedSpeed = speeds.get(index);
        // The player receives only the context and not the speed, so the new value is stored
        // before the player is told to update.
        getPreference().setPlaybackSpeed(selectedSpeed);
        PodcastPlayer.setPlaybackSpeed(context);
    }

    /**
     * Must run after setupWheel has created wheelView and after assignObjects has set
     * currentSpeed. Otherwise the wheel or the index it is scrolled to would be missing.
     */
    private void populateWheel() {
        List<String> speedTexts = PlaybackSpeed.getAllTexts();
        wheelView.setWheelData(speedTexts);
        int selectedSpeedIndex = indexOfCurrentSpeed();
        wheelView.setSelection(selectedSpeedIndex);
    }

    /**
     * Passes no extras, because the screen reads the current speed from preferences itself.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlaybackSpeedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void assignObjects() {
        // Kept so that saveSelectedSpeed can turn a wheel row index back into a constant.
        speeds = Arrays.asList(PlaybackSpeed.values());
        currentSpeed = getPreference().getPlaybackSpeed();
    }

    @Override
    public void createViews() {
        setupWheel();
    }

    @Override
    public void onClick(View view) {
        // Closing ignores whatever row is showing, so the stored speed stays unchanged.
        if (view == ibClose) {
            finish();
        }
        else if (view == fabDone) {
            saveSelectedSpeed();
            finish();
        }
    }

    @Override
    public void prepareUI() {
        populateWheel();
    }

    @Override
    public void setListeners() {
        ibClose.setOnClickListener(this);
        fabDone.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_speed;
    }
}
