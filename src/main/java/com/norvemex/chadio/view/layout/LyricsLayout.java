/*
 * Shows the lyrics of the song currently held by RadioPlayerService and keeps them current while
 * its window is visible. When the window becomes visible it reads the lyrics once and registers a
 * receiver for the discog-change broadcast, which rereads them on each such broadcast. When the
 * window becomes GONE the receiver is unregistered. Without lyrics the layout turns INVISIBLE
 * rather than GONE.
 */
package com.norvemex.chadio.view.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.service.RadioPlayerService;

/**
 * A layout that holds the lyrics for the currently playing song.
 */
public class LyricsLayout extends FrameLayout {

  @BindView(R.id.tvLyrics) TextView tvLyrics;

  private BroadcastReceiver discogChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only react to discog change broadcasts.
      if (intent.getAction().equals("RadioPlayerService.ACTION_DISCOG_CHANGE"))
        updateLyrics();
    }
  };

  private BaseActivity activity;


  public LyricsLayout(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context)
        .inflate(R.layout.layout_lyrics, this, true);
    ButterKnife.bind(this);
    // The context must be a BaseActivity or this cast throws ClassCastException; the receiver is
    // registered on this activity.
    activity = (BaseActivity) context;
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    // Register/unregister the discogChangeReceiver as the layout is showing/hiding.
    if (visibility == View.VISIBLE) {
      updateLyrics();
      activity.registerReceiver(discogChangeReceiver, new IntentFilter(
          "RadioPlayerService.ACTION_DISCOG_CHANGE"));
    } else if (visibility == View.GONE) {
      activity.unregisterReceiver(discogChangeReceiver);
    }
  }


  /**
   * Query the lyrics of the currently playing song. Hide this layout if lyrics is not available.
   */
  private void updateLyrics() {
    Discog discog = RadioPlayerService.getDiscog();
    String lyrics = discog != null ? discog.getLyric() : null;

    // isEmpty covers both a null discog, which leaves lyrics null, and an empty string.
    if (TextUtils.isEmpty(lyrics)) {
      setVisibility(View.INVISIBLE);
    } else {
      tvLyrics.setText(lyrics);
      setVisibility(View.VISIBLE);
    }
  }
}
