/*
 * Shows the artist and song of the track that RadioPlayerService reports through its static
 * getDiscog, and lets the user follow that song and add or remove the current radio as a favorite.
 * Lifecycle hooks drive the flow: onStarted redraws the track views and registers a receiver that
 * redraws them on each discog-change broadcast, onStopped unregisters it, onResumed refreshes the
 * like icon, and onLayoutReady asks the server whether the radio is a favorite. setRadio must run
 * before onLayoutReady, or no favorite request is sent and the favorite button stays hidden. Both
 * toggles change local state and icons at once instead of waiting for the server's reply.
 */
package com.norvemex.chadio.controller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.ArtistDetailActivity;
import com.norvemex.chadio.controller.activity.SongDetailActivity;
import com.norvemex.chadio.controller.base.BaseFragment;
import com.norvemex.chadio.controller.base.BaseUtilityFragment;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.request.AddFavoriteRadioRequest;
import com.norvemex.chadio.model.request.AddSongFollowerRequest;
import com.norvemex.chadio.model.request.IsFavoriteRadioRequest;
import com.norvemex.chadio.model.request.RemoveFavoriteRadioRequest;
import com.norvemex.chadio.model.request.RemoveSongFollowerRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.IsFavoriteRadioResponse;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.view.widget.Tost;

public class SongFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Event IDs go here.
     */
    public static final int EVENT_CHANGE_PAGE_BUTTON_CLICK = BaseUtilityFragment.getNewEventId();

    /**
     * These views are filled by SongFragment_ViewBinding and set back to null by its unbind, so
     * the methods below must only run while the layout is bound.
     */
    @BindView(R.id.llTopContent) LinearLayout llTopContent;
    @BindView(R.id.llArtistAndSongNameContainer) LinearLayout llArtistAndSongNameContainer;
    @BindView(R.id.llArtistName) LinearLayout llArtistName;
    @BindView(R.id.llSongName) LinearLayout llSongName;
    @BindView(R.id.flDiscogContainer) FrameLayout flDiscogContainer;
    @BindView(R.id.tvArtist) TextView tvArtist;
    @BindView(R.id.tvSong) TextView tvSong;
    @BindView(R.id.tvMetadata) TextView tvMetadata;
    @BindView(R.id.ibLike) ImageButton ibLike;
    @BindView(R.id.ivArtistArrow) ImageView ivArtistArrow;
    @BindView(R.id.ivSongArrow) ImageView ivSongArrow;
    @BindView(R.id.ibFavorite) ImageButton ibFavorite;

    /**
     * Radio whose favorite state is shown and toggled here; it stays null unless setRadio is
     * called, and then loadFavoriteRadioStatus sends nothing.
     */
    private Radio radio;

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    /**
     * Redraws the track views on each discog-change broadcast; the case string must match the
     * filter action registered in onStarted exactly, or the switch matches nothing and no redraw
     * happens.
     */
    private BroadcastReceiver discogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "RadioPlayerService.ACTION_DISCOG_CHANGE":
                    updateDiscogViews();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_song;
    }

    /**
     * The favorite button becomes visible only in updateFavoriteButton, so a missing radio or a
     * failed status request keeps it hidden.
     */
    @Override
    public void prepareUI() {
        // Hide favorite button at first.
        ibFavorite.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        llArtistName.setOnClickListener(SongFragment.this);
        llSongName.setOnClickListener(SongFragment.this);
        ibLike.setOnClickListener(SongFragment.this);
        ibFavorite.setOnClickListener(SongFragment.this);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        loadFavoriteRadioStatus();
    }

    @Override
    public void onStarted() {
        super.onStarted();

        // Redraws before registering because broadcasts sent while stopped were not received, and
        // the service may already hold a different discog.
        updateDiscogViews();

        // Paired with the unregister in onStopped, so the receiver only touches views while the
        // fragment is started.
        activity.registerReceiver(discogReceiver, new IntentFilter("RadioPlayerService.ACTION_DISCOG_CHANGE"));
    }

    @Override
    public void onStopped() {
        super.onStopped();

        activity.unregisterReceiver(discogReceiver);
    }

    @Override
    public void onResumed() {
        super.onResumed();

        // Re-reads the follow flag on each resume, so the icon matches the Song held by the
        // service even if that flag changed while the fragment was paused.
        updateLikeButton();
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        super.onApiResponseReceive(method, response, success);

        // Only a successful favorite-status reply is handled in this override; on failure the
        // favorite button stays hidden, and replies to the add, remove and follow requests are not
        // examined here because the toggles already changed local state.
        if (method == ApiMethod.IS_FAVORITE_RADIO && success) {
            IsFavoriteRadioResponse isFavoriteResponse = (IsFavoriteRadioResponse) response;
            radio.setFavorite(isFavoriteResponse.isFavorite());
            updateFavoriteButton();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == llArtistName) {
            Discog discog = RadioPlayerService.getDiscog();
            // Navigation happens only for genius results, the same case in which updateDiscogViews
            // shows the arrow icons on these rows.
            if (discog != null && discog.isGeniusResult()) {
                // Start ArtistDetailActivity
                ArtistDetailActivity.start(activity, discog.getArtist());
            }
        } else if (view == llSongName) {
            Discog discog = RadioPlayerService.getDiscog();
            if (discog != null && discog.isGeniusResult()) {
                // Start SongDetailActivity
                SongDetailActivity.start(activity, discog.getSong());
            }
        } else if (view == ibLike) {
            toggleSongFollowing();
        } else if (view == ibFavorite) {
            toggleFavoriteRadio();
        }
    }

    /**
     * The reply comes back through onApiResponseReceive, which stores the flag on radio and
     * reveals the button.
     */
    private void loadFavoriteRadioStatus() {
        if (radio != null) {
            IsFavoriteRadioRequest request = new IsFavoriteRadioRequest();
            request.setRadioId(radio.getId());
            sendRequest(request);
        }
    }

    /**
     * Sends the request for the opposite of the current state and shows a toast, then flips
     * radio's flag and icon right away; e.g. a favorite radio sends RemoveFavoriteRadioRequest and
     * ends with isFavorite false and the unchecked icon before any reply.
     */
    private void toggleFavoriteRadio() {
        boolean isFavorite = radio.isFavorite();
        if (isFavorite) {
            RemoveFavoriteRadioRequest request = new RemoveFavoriteRadioRequest();
            request.setRadioId(radio.getId());
            sendRequest(request);
            Tost.success(context, R.string.song_fragment_remove_favorite_radio_snackbar);
        } else {
            AddFavoriteRadioRequest request = new AddFavoriteRadioRequest();
            request.setRadioId(radio.getId());
            sendRequest(request);
            Tost.success(context, R.string.song_fragment_add_favorite_radio_snackbar);
        }

        radio.setFavorite(!isFavorite);
        updateFavoriteButton();
    }

    /**
     * Same pattern for the current song: the old follow flag picks remove or add, then the flag on
     * the shared Song is flipped and the like icon redrawn; with no discog nothing happens.
     */
    private void toggleSongFollowing() {
        Discog discog = RadioPlayerService.getDiscog();
        if (discog != null) {
            Song song = discog.getSong();
            boolean isFollowingByMyUser = song.isFollowingByMyUser();
            if (isFollowingByMyUser) {
                removeSongFollower();
            } else {
                addSongFollower();
            }
            song.setFollowingByMyUser(!isFollowingByMyUser);
            updateLikeButton();
        }
    }

    /**
     * Also makes the button visible, so every caller reveals the favorite control.
     */
    private void updateFavoriteButton() {
        ibFavorite.setVisibility(View.VISIBLE);
        if (radio.isFavorite()) {
            ibFavorite.setImageResource(R.drawable.ic_favorite_button_checked);
        } else {
            ibFavorite.setImageResource(R.drawable.ic_favorite_button_unchecked);
        }
    }

    /**
     * Leaves the icon unchanged when there is no discog; whether ibLike is visible at all is
     * decided by updateDiscogViews.
     */
    private void updateLikeButton() {
        Discog discog = RadioPlayerService.getDiscog();
        if (discog != null) {
            Song song = discog.getSong();
            boolean isFollowingByMyUser = song.isFollowingByMyUser();
            if (isFollowingByMyUser) {
                ibLike.setImageResource(R.drawable.ic_like_button_checked);
            } else {
                ibLike.setImageResource(R.drawable.ic_like_button_unchecked);
            }
        }
    }

    /**
     * Re-reads the discog and assumes it is non-null; toggleSongFollowing calls this only after
     * its own null check.
     */
    private void removeSongFollower() {
        Song song = RadioPlayerService.getDiscog().getSong();
        RemoveSongFollowerRequest request = new RemoveSongFollowerRequest();
        request.setSongId(song.getId());
        sendRequest(request);
    }

    private void addSongFollower() {
        Song song = RadioPlayerService.getDiscog().getSong();
        AddSongFollowerRequest request = new AddSongFollowerRequest();
        request.setSongId(song.getId());
        sendRequest(request);
    }

    /**
     * Picks one of three layouts: no discog hides the container and clears both names; a found
     * discog shows artist and song names, with arrows and the like button only for genius results;
     * a discog that is not found hides the names and shows its raw metadata text instead.
     */
    private void updateDiscogViews() {
        Discog discog = RadioPlayerService.getDiscog();
        if (discog == null) {
            flDiscogContainer.setVisibility(View.GONE);
            tvArtist.setText("");
            tvSong.setText("");
        } else {
            flDiscogContainer.setVisibility(View.VISIBLE);

            if (discog.isFound()) {
                if (discog.isGeniusResult()) {
                    ivArtistArrow.setVisibility(View.VISIBLE);
                    ivSongArrow.setVisibility(View.VISIBLE);
                    ibLike.setVisibility(View.VISIBLE);

                    updateLikeButton();
                } else {
                    ivArtistArrow.setVisibility(View.GONE);
                    ivSongArrow.setVisibility(View.GONE);
                    ibLike.setVisibility(View.GONE);
                }

                llArtistAndSongNameContainer.setVisibility(View.VISIBLE);
                tvMetadata.setVisibility(View.GONE);

                tvArtist.setText(discog.getArtistName());
                tvSong.setText(discog.getSongName());

                // Pulses the names in turn: tvArtist grows to 110% over 250 ms, then its end
                // action shrinks it while tvSong starts its own 250 ms grow, so the song peaks
                // near 500 ms and both are back to full size near 750 ms.
                final int animDuration = 250;
                tvArtist.animate().setDuration(animDuration).scaleX(1.1f).scaleY(1.1f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // View.animate returns the same animator for the view, so this shrink
                        // keeps the 250 ms duration set above.
                        tvArtist.animate().scaleX(1).scaleY(1);

                        tvSong.animate().setDuration(animDuration).scaleX(1.1f).scaleY(1.1f).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                tvSong.animate().scaleX(1).scaleY(1);
                            }
                        });
                    }
                });
            } else {
                llArtistAndSongNameContainer.setVisibility(View.GONE);
                tvMetadata.setVisibility(View.VISIBLE);
                tvMetadata.setText(discog.getMetadata());
            }
        }
    }
}
