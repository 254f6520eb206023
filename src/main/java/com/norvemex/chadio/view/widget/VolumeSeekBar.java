/*
 * Controls the system volume through a row of sticks of rising height, with a SeekBar's progress
 * holding the value. Touches on the stick row become a progress value, and the SeekBar listener
 * pushes each change to the system volume and recolors the sticks. While the window is visible,
 * broadcasts pull outside volume changes back in. A separate broadcast toggles the small
 * play/pause button depending on the player's current discog.
 */
package com.norvemex.chadio.view.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.utility.SystemUtil;
import com.norvemex.chadio.utility.UiUtil;

public class VolumeSeekBar extends FrameLayout {

  private RadioPlayPauseButton playPauseButton;
  private LinearLayout stickList;
  private SeekBar seekBar;
  private LockableViewPager viewPager;
  private BaseActivity activity;

  /**
   * Locks the host pager while a finger is on the stick row, so horizontal drags change the volume
   * instead of switching pages. Returning true for every event keeps the move and up events
   * coming.
   */
  private OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      int action = motionEvent.getAction();
      if (action == MotionEvent.ACTION_DOWN) {
        viewPager.setLocked(true);
      }
      // Not an else branch, so the touch-down itself sets the volume too and a tap is enough.
      if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN) {
        int x = (int) motionEvent.getX();
        int width = stickList.getWidth();

        int progress = 0;
        if (x >= 0) {
          // Maps x to 0..100 in proportion: x 50 on a 200 px row gives 25. Touches left of the row
          // give 0, and touches past its right edge give 100. The SeekBar clamps the result to its
          // own max.
          progress = x > width ? 100 : (x * 100 / width);
        }

        seekBar.setProgress(progress);
      }
      else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        viewPager.setLocked(false);
      }

      return true;
    }
  };

  private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
      // This also runs for programmatic changes, because the from-user flag is ignored. syncVolume
      // detaches this listener while it writes, so a volume it just read is not written back.
      updateStickColors();
      SystemUtil.setVolume(VolumeSeekBar.this.getContext(), progress, seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
  };

  private BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      syncVolume();
    }
  };

  private BroadcastReceiver discogChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("RadioPlayerService.ACTION_DISCOG_CHANGE")) {
        updateFromDiscog();
      }
    }
  };

  /**
   * The context must be the hosting BaseActivity, and its layout must hold the pager with id
   * viewPager. Both are cast and stored here, and the pager is used on every touch.
   */
  public VolumeSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.widget_volume_seekbar, this, true);
    seekBar = findViewById(R.id.seekBar);
    stickList = findViewById(R.id.llStickList);
    playPauseButton = findViewById(R.id.smallPlayPauseButton);
    viewPager = ((Activity) context).findViewById(R.id.viewPager);
    activity = (BaseActivity) context;

    seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

    stickList.setOnTouchListener(touchListener);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // The sticks depend on the row's measured size, so they are rebuilt only when the bounds
    // change. syncVolume recolors before buildSticks, so updateStickColors runs again to color the
    // new sticks.
    if (changed) {
      syncVolume();
      buildSticks();
      updateStickColors();
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Receivers are unregistered only on GONE, not INVISIBLE. The resync catches volume changes
    // made while the window was hidden.
    if (visibility == View.VISIBLE) {
      syncVolume();
      activity.registerReceiver(volumeChangeReceiver,
          new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
      activity.registerReceiver(discogChangeReceiver,
          new IntentFilter("RadioPlayerService.ACTION_DISCOG_CHANGE"));
    }
    else if (visibility == View.GONE) {
      activity.unregisterReceiver(volumeChangeReceiver);
      activity.unregisterReceiver(discogChangeReceiver);
    }
  }

  private void buildSticks() {
    stickList.removeAllViews();

    int max = seekBar.getMax();
    int margin = UiUtil.dpToPx(getContext(), 1);
    // There is one stick per two progress units, so max must be at least 2. Example: max 20, a 213
    // px row and a 1 px margin give n 10, remainingWidth 204, blockWidth 20 and remainingPixels 4.
    // Sticks whose index exceeds n minus the leftover count get one extra pixel.
    int n = max / 2;
    int remainingWidth = stickList.getWidth() - (n - 1) * margin;
    int blockWidth = remainingWidth / n;
    int remainingPixels = remainingWidth - blockWidth * n;
    float blockHeight = stickList.getHeight() / n;

    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (int i = 0; i < n; i++) {
      boolean addPixel = i > n - remainingPixels;
      int width = blockWidth + (addPixel ? 1 : 0);
      View view = inflater.inflate(R.layout.item_volume_seekbar_stick_list, null);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(width, (int) (i * blockHeight));
      params.rightMargin = i == n - 1 ? 0 : margin;
      view.setLayoutParams(params);
      stickList.addView(view);
    }
  }

  private void hidePlayPauseButton() {
    playPauseButton.setVisibility(GONE);
  }

  private void updateFromDiscog() {
    Discog discog = RadioPlayerService.getDiscog();
    // A missing discog is treated like one that was not found, and the button is shown.
    if (discog != null && discog.isFound()) {
      hidePlayPauseButton();
    }
    else {
      showPlayPauseButton();
    }
  }

  private void syncVolume() {
    int maxSeekBarValue = seekBar.getMax();
    int currentVolume = SystemUtil.getCurrentVolume(getContext(), maxSeekBarValue);
    seekBar.setOnSeekBarChangeListener(null);
    seekBar.setProgress(currentVolume);
    seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    updateStickColors();
  }

  private void updateStickColors() {
    int n = seekBar.getMax() / 2;
    int progress = seekBar.getProgress();
    for (int i = 0; i < n; i++) {
      View stickView = stickList.getChildAt(i);
      // Sticks up to index progress/2 are active, so progress 7 lights sticks 0 to 3. Stick 0
      // stays lit even at progress 0.
      if (i <= progress / 2) {
        if (stickView != null) {
          stickView.setBackgroundResource(R.drawable.shape_volume_seekbar_stick_active_bg);
        }
      }
      else {
        if (stickView != null) {
          stickView.setBackgroundResource(R.drawable.shape_volume_seekbar_stick_deactive_bg);
        }
      }
    }
  }

  private void showPlayPauseButton() {
    playPauseButton.setVisibility(VISIBLE);
  }

}
