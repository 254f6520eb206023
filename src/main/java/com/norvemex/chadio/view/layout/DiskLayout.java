/*
 * Shows the album photo as a disk that spins while the radio plays. When its window becomes
 * visible, it reads the current player state and discog, then listens for broadcasts of both. A
 * playing state starts an endless linear rotation, and any other state cancels it. While playing,
 * a drag on the touch layer pauses the spin, turns the photo by the finger's angular movement
 * around the center, and restarts the spin on release. The playerState field, set by
 * updatePlayState, is what the touch handler checks before it reacts.
 */
package com.norvemex.chadio.view.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.utility.UiUtil;
import com.norvemex.chadio.utility.ViewUtil;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.RadioPlayPauseButton;
import com.norvemex.chadio.view.widget.RadioPlayer;

public class DiskLayout extends FrameLayout {

  public static final String ACTION_REWIND = "DiskLayout.action.rewind";
  public static final String EXTRA_REWIND_SECOND = "DiskLayout.extra.rewindSecond";

  @BindView(R.id.ivAlbumPhoto)
  NetworkImageView ivAlbumPhoto;
  @BindView(R.id.vAlbumPhotoTouchLayer)
  View vAlbumPhotoTouchLayer;
  @BindView(R.id.flDisk)
  FrameLayout flDisk;
  @BindView(R.id.playPauseButton)
  RadioPlayPauseButton playPauseButton;

  /**
   * Holds the last started animator so stopRotation can cancel it; it is null until the first
   * rotation starts.
   */
  private ViewPropertyAnimator rotationAnimator;
  /**
   * Null until the window first becomes visible, so touches before then are ignored.
   */
  private PlayerState playerState;

  private BaseActivity activity;

  public DiskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    //this view must be initiated with BaseActivity
    this.activity = (BaseActivity) context;

    LayoutInflater.from(context).inflate(R.layout.layout_disk, this, true);
    // Binding must follow the inflate, because it looks up the views that the inflated layout
    // added to this frame.
    ButterKnife.bind(this);

    // Sizes come from the screen width, so they are set in code after binding.
    setViewSizes();
    vAlbumPhotoTouchLayer.setOnTouchListener(touchListener);
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == VISIBLE) {
      updatePlayState();
      updateAlbumPhoto();
      // Refreshing first makes the view current without waiting for a broadcast. Registering the
      // same receiver again adds the second filter, so one receiver gets both actions.
      activity.registerReceiver(playerReceiver,
          new IntentFilter("RadioPlayer.ACTION_PLAYER_STATE_CHANGE"));
      activity.registerReceiver(playerReceiver,
          new IntentFilter("RadioPlayerService.ACTION_DISCOG_CHANGE"));
    } else if (visibility == GONE) {
      // Unregisters on GONE, pairing with the registration made on VISIBLE.
      activity.unregisterReceiver(playerReceiver);
    }
  }

  private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // A state change starts or stops the spin, and a discog change reloads the photo.
      if (action.equals("RadioPlayer.ACTION_PLAYER_STATE_CHANGE")) {
        updatePlayState();
      } else if (action.equals("RadioPlayerService.ACTION_DISCOG_CHANGE")) {
        updateAlbumPhoto();
      }
    }
  };

  private void updatePlayState() {
    // Cached so the touch listener can tell whether playback is running.
    playerState = RadioPlayer.getPlayerState();

    if (playerState == PlayerState.PLAYING) {
      startRotation();
    } else {
      stopRotation();
    }
  }

  private void setViewSizes() {

    // Sizes are twentieths of the screen width. On a 1080 px screen the disk frame is 648, the
    // photo and its touch layer 594, and the button 162, so the photo sits inside the disk with a
    // margin.
    int screenWidth = UiUtil.getScreenWidth(activity);

    ViewUtil.setViewSize(flDisk, screenWidth * 12 / 20);
    ViewUtil.setViewSize(ivAlbumPhoto, screenWidth * 11 / 20);
    ViewUtil.setViewSize(vAlbumPhotoTouchLayer, screenWidth * 11 / 20);
    ViewUtil.setViewSize(playPauseButton, screenWidth * 3 / 20);
  }

  private void startRotation() {
    // Each pass turns the photo 360 degrees over 30 seconds at constant speed, and the end action
    // starts the next pass, giving a continuous loop. rotationBy adds to the current angle, so a
    // spin resumed after a drag continues from where the finger left it.
    rotationAnimator = ivAlbumPhoto.animate()
        .setDuration(30000)
        .setInterpolator(new LinearInterpolator())
        .rotationBy(360)
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            startRotation();
          }
        });
    rotationAnimator.start();
  }

  private void stopRotation() {
    if (rotationAnimator != null) {
      // A canceled ViewPropertyAnimator does not run its end action, so cancelling also breaks the
      // restart loop.
      rotationAnimator.cancel();
    }
  }

  private View.OnTouchListener touchListener = new OnTouchListener() {
    // activeStep counts the dragged angle in twelve-degree units and is reported to onRotationStep
    // as deltas. offset is the accumulated drag angle, kept inside 0..360 and starting at the top
    // of that range.
    int activeStep;
    float offset = 360;

    float lastX = 0, lastY = 0;

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
      // Returning false on the down event means the rest of that gesture is not delivered here, so
      // dragging works only while playing.
      if (playerState != PlayerState.PLAYING) {
        return false;
      }

      float centerX = vAlbumPhotoTouchLayer.getWidth() / 2;
      float centerY = vAlbumPhotoTouchLayer.getHeight() / 2;
      float x = (int) event.getX();
      float y = (int) event.getY();

      double currentAngle;
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) {

        //Pause rotation on touch.
        stopRotation();

        lastX = x;
        lastY = y;
      } else if (action == MotionEvent.ACTION_MOVE) {
        //calculate current angle
        currentAngle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        // Because screen y grows downward, atan2 angles grow clockwise, the same sense as View
        // rotation. They are mapped from -180..180 into 0..360.
        if (currentAngle < 0)
          currentAngle = 360 + currentAngle;

        //calculate past angle
        double lastAngle = Math.toDegrees(Math.atan2(lastY - centerY, lastX - centerX));
        if (lastAngle < 0)
          lastAngle = 360 + lastAngle;

        //calculate angle change.
        double changeAngle = currentAngle - lastAngle;
        // Takes the short way across the 0/360 seam. From lastAngle 350 to currentAngle 10 the
        // raw change is -340, which becomes +20.
        if (changeAngle > 180) {
          changeAngle = changeAngle - 360;
        } else if (changeAngle < -180) {
          changeAngle = 360 + changeAngle;
        }

        lastX = x;
        lastY = y;

        // Adds the swept angle to the photo's current rotation so the disk follows the finger.
        float currentRotation = ivAlbumPhoto.getRotation();
        currentRotation += changeAngle;
        ivAlbumPhoto.setRotation(currentRotation);

        // A change that would push offset to 0 or 360, or past them, is dropped whole, so offset
        // stays strictly inside the range.
        if (offset + changeAngle > 0 && offset + changeAngle < 360) {
          offset += changeAngle;
        }

        // Example: after a drag of 24 degrees counterclockwise, offset is 336 and the step is
        // -round(24/12) = -2. At the starting offset of 360 the step is 0.
        int step = -Math.round((360 - offset) / 12);

        // Reports only the difference from the last reported step; going from 0 to -2 reports -2.
        if (activeStep != step) {
          int changeStep = step - activeStep;
          activeStep = step;
          onRotationStep(changeStep);
        }
      } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
        //resume rotation on touch release.
        startRotation();
      }
      // Consumes every event while playing, so the drag keeps receiving move events.
      return true;
    }
  };

  private void onRotationStep(int step) {
    // No role for now.
  }

  private void updateAlbumPhoto() {
    // A null discog, or one that was not found, falls back to the default disk background; only a
    // found discog loads its photo URL.
    Discog discog = RadioPlayerService.getDiscog();

    if (discog == null) {
      ivAlbumPhoto.setImageResource(R.drawable.img_disk_layout_album_bg);
    } else if (discog.isFound()) {
      String photoUrl = discog.getPhotoUrl();
      ivAlbumPhoto.setImageUrl(photoUrl);
    } else {
      ivAlbumPhoto.setImageResource(R.drawable.img_disk_layout_album_bg);
    }
  }
}
