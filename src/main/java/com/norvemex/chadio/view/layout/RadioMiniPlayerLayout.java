/*
 * A mini player bar that is shown while the radio player is playing or paused and slides away
 * otherwise, showing the current radio's name and logo and, when known, the artist, song and album
 * photo. It reads shared state through static getters on RadioPlayer and RadioPlayerService,
 * refreshes everything when its window becomes visible, and then updates piece by piece from three
 * broadcast actions. showPlayer and hidePlayer set the visible flag and notify an optional
 * Callback before animating. The context must be an Activity, used for receiver registration and
 * for opening RadioActivity.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.RadioPlayPauseButton;
import com.norvemex.chadio.view.widget.RadioPlayer;

public class RadioMiniPlayerLayout extends FrameLayout implements View.OnClickListener {

    private Activity activity;

    private Radio radio;

    /**
     * Pixel distance the bar is pushed down when hidden, read from the mini_player_layout_height
     * dimension.
     */
    private int collapsedHeight;

    /**
     * Records the last show or hide request, set before its animation finishes, so isVisible
     * reports the intended state rather than what is on screen.
     */
    private boolean visible;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.playPauseButton)
    RadioPlayPauseButton playPauseButton;

    @BindView(R.id.tvRadioName)
    TextView tvRadioName;

    @BindView(R.id.tvArtistAndSong)
    TextView tvArtistAndSong;

    @BindView(R.id.flAlbumPhotoContainer)
    FrameLayout flAlbumPhotoContainer;

    @BindView(R.id.cvRadioLogoContainer)
    CardView cvRadioLogoContainer;

    @BindView(R.id.ivRadioLogo)
    NetworkImageView ivRadioLogo;

    @BindView(R.id.ivAlbumPhoto)
    NetworkImageView ivAlbumPhoto;

    private Callback callback;

    /**
     * Routes each broadcast action to the matching partial refresh; any other action is ignored.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("RadioPlayer.ACTION_PLAYER_STATE_CHANGE")) {
                updatePlayerState();
            } else if (action.equals("RadioPlayerService.ACTION_DISCOG_CHANGE")) {
                updateTrackInfo();
            } else if (action.equals("RadioPlayerService.ACTION_RADIO_CHANGE")) {
                updateRadio();
            }
        }
    };

    public RadioMiniPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_radio_mini_player, this, true);
        ButterKnife.bind(this);

        activity = (Activity) context;

        llRoot.setOnClickListener(this);

        collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.mini_player_layout_height);
        // Starts hidden with zero duration and delay so the bar is off-screen from the start; no
        // callback is set yet, so none is notified here.
        hidePlayer(false);
    }

    //Update player state; radio info; track info.
    private void refreshAll() {
        updatePlayerState();
        // updateRadio runs before updateTrackInfo because the latter reads the radio field it sets
        // and does nothing while that field is null.
        updateRadio();
        updateTrackInfo();
    }

    private void showPlayer() {
        visible = true;

        if (callback != null) {
            callback.onShow();
        }

        // Slides the bar back to its resting position first; the end action then grows the button
        // at once and the two image containers after a 150 ms delay.
        llRoot.animate()
                .setDuration(250L)
                .translationY(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        playPauseButton.animate()
                                .setDuration(250L)
                                .scaleX(1)
                                .scaleY(1)
                                .start();

                        flAlbumPhotoContainer.animate()
                                .setDuration(250L)
                                .setStartDelay(150L)
                                .scaleX(1)
                                .scaleY(1)
                                .start();

                        cvRadioLogoContainer.animate()
                                .setDuration(250L)
                                .setStartDelay(150L)
                                .scaleX(1)
                                .scaleY(1)
                                .start();
                    }
                })
                .start();
    }

    private void showAlbumPhoto() {
        cvRadioLogoContainer.setVisibility(View.GONE);
        flAlbumPhotoContainer.setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onClick(View v) {
        if (v == llRoot) {
            RadioActivity.start(activity);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            // Refreshing before registering picks up changes broadcast while no receiver was
            // registered.
            refreshAll();
            // One receiver is registered under three filters, one per action; the single
            // unregisterReceiver call below removes all three registrations.
            activity.registerReceiver(playerReceiver, new IntentFilter("RadioPlayer.ACTION_PLAYER_STATE_CHANGE"));
            activity.registerReceiver(playerReceiver, new IntentFilter("RadioPlayerService.ACTION_RADIO_CHANGE"));
            activity.registerReceiver(playerReceiver, new IntentFilter("RadioPlayerService.ACTION_DISCOG_CHANGE"));
        } else if (visibility == View.GONE) {
            activity.unregisterReceiver(playerReceiver);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void hidePlayer(boolean animate) {
        visible = false;

        if (callback != null) {
            callback.onHide();
        }

        // With animate false both values are zero, so the hide completes at once, as in the
        // constructor.
        int duration = animate ? 250 : 0;
        int startDelay = animate ? 150 : 0;

        playPauseButton.animate()
                .setDuration(duration)
                .scaleX(0)
                .scaleY(0)
                .start();

        flAlbumPhotoContainer.animate()
                .setDuration(duration)
                .setStartDelay(startDelay)
                .scaleX(0)
                .scaleY(0);

        // The bar slides down only in this end action, after the logo container has shrunk, so
        // hiding runs in the reverse order of showPlayer.
        cvRadioLogoContainer.animate()
                .setDuration(duration)
                .setStartDelay(startDelay)
                .scaleX(0)
                .scaleY(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        llRoot.animate()
                                .setDuration(duration)
                                .translationY(collapsedHeight)
                                .start();
                    }
                })
                .start();
    }

    private void updateTrackInfo() {
        if (radio != null) {
            tvRadioName.setText(radio.getName());
            // Track details come from the service's current discog, not from this radio; a null
            // discog leaves the previous text and image in place.
            Discog discog = RadioPlayerService.getDiscog();

            if (discog != null) {
                //Track info is found.
                if (discog.isFound()) {
                    // A found track is shown as artist, spaced dash, song, for example "Artist -
                    // Song"; without a song photo the radio logo is shown instead.
                    String artistAndSong = discog.getArtistName() + " - " + discog.getSongName();
                    tvArtistAndSong.setText(artistAndSong);

                    String songPhoto = discog.getSongPhoto();
                    if (!TextUtils.isEmpty(songPhoto)) {
                        showAlbumPhoto();
                        ivAlbumPhoto.setImageUrl(songPhoto);
                    } else {
                        showRadioLogo();
                    }
                } else if (!TextUtils.isEmpty(discog.getMetadata())) {
                    tvArtistAndSong.setText(discog.getMetadata());
                }
            }
        }
    }

    //Get current player state and update UI.
    private void updatePlayerState() {
        PlayerState playerState = RadioPlayer.getPlayerState();

        // Paused keeps the bar shown just like playing; any other state, including null, hides it
        // with animation.
        if (playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSED) {
            showPlayer();
        } else {
            hidePlayer(true);
        }
    }

    //Get current radio and update UI.
    private void updateRadio() {
        // A null radio is stored as is, leaving the old logo on screen but making updateTrackInfo
        // skip its work.
        radio = RadioPlayerService.getRadio();

        if (radio != null) {
            ivRadioLogo.setImageUrl(radio.getLogo());
            showRadioLogo();
        }
    }

    private void showRadioLogo() {
        cvRadioLogoContainer.setVisibility(View.VISIBLE);
        flAlbumPhotoContainer.setVisibility(View.GONE);
    }

    /**
     * Lets a host react when the bar is shown or hidden; both methods fire at the start of the
     * request, before any animation runs.
     */
    public interface Callback {
        void onShow();

        void onHide();
    }
}
