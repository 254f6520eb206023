/*
 * List row for one Song, showing a photo, a name, an optional artist line and an optional like
 * button; both options are fixed at construction. Tapping the row opens SongDetailActivity.
 * Tapping like flips the song's followed state locally, adjusts its follower count and sends an
 * add or remove follower request through the host BaseActivity. It also copies the new state onto
 * the song held by RadioPlayerService when that is the same song. setSong must be called before
 * any click, since both handlers read the song field.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.LoginActivity;
import com.norvemex.chadio.controller.activity.SongDetailActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.request.AddSongFollowerRequest;
import com.norvemex.chadio.model.request.RemoveSongFollowerRequest;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class SongListItemLayout extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.ivPhoto)
    NetworkImageView ivPhoto;
    @BindView(R.id.tvSongName)
    TextView tvSongName;
    @BindView(R.id.tvArtistName)
    TextView tvArtistName;
    @BindView(R.id.ibLike)
    ImageButton ibLike;
    private BaseActivity activity;
    private boolean showArtist;
    private boolean showLikeButton;
    private Song song;

    public SongListItemLayout(Context context, boolean showArtist, boolean showLikeButton) {
        super(context);
        // Throws ClassCastException unless the context is a BaseActivity, which is used to send
        // requests and start activities.
        activity = (BaseActivity) context;
        this.showArtist = showArtist;
        this.showLikeButton = showLikeButton;
        LayoutInflater.from(context).inflate(R.layout.layout_song_list_item, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
        ibLike.setOnClickListener(this);
        // The listener stays attached, but a GONE button receives no taps.
        if (!this.showLikeButton) {
            ibLike.setVisibility(GONE);
        }
    }

    private boolean isCurrentlyPlaying() {
        Discog playerDiscog = RadioPlayerService.getDiscog();
        if (playerDiscog != null) {
            Song playerDiscogSong = playerDiscog.getSong();
            // Relies on Song.equals to decide whether the player's current song is this row's
            // song.
            return song.equals(playerDiscogSong);
        } else {
            return false;
        }
    }

    private void toggleLike() {
        if (App.getInstance().isLoggedIn()) {
            // Count and request are chosen from the state before the flip: a followed song with
            // count 10 drops to 9 and a remove request is sent, then the flag becomes false.
            if (song.isFollowingByMyUser()) {
                song.decreaseFollowerCount();
                sendRemoveFollowerRequest();
            } else {
                song.increaseFollowerCount();
                sendAddFollowerRequest();
            }
            song.setFollowingByMyUser(!song.isFollowingByMyUser());

            updateLikeIcon();

            // The player may hold its own Song object for the same track, so its flag is set
            // separately to keep both in step.
            if (isCurrentlyPlaying()) {
                Song playerServiceSong = RadioPlayerService.getDiscog().getSong();
                playerServiceSong.setFollowingByMyUser(song.isFollowingByMyUser());
            }
        } else {
            // When logged out, nothing changes and no request is sent; the user is sent to login
            // instead.
            LoginActivity.start(activity);
        }
    }

    private void updateLikeIcon() {
        if (song.isFollowingByMyUser()) {
            ibLike.setImageResource(R.drawable.ic_like_button_checked);
        } else {
            ibLike.setImageResource(R.drawable.ic_like_button_unchecked);
        }
    }

    private void sendAddFollowerRequest() {
        AddSongFollowerRequest request = new AddSongFollowerRequest();
        request.setSongId(song.getId());
        activity.sendRequest(request);
    }

    private void sendRemoveFollowerRequest() {
        RemoveSongFollowerRequest request = new RemoveSongFollowerRequest();
        request.setSongId(song.getId());
        activity.sendRequest(request);
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            SongDetailActivity.start(activity, song.getId(), song.getGeniusId());
        } else if (v == ibLike) {
            toggleLike();
        }
    }

    /**
     * Sets every view both ways, including artist visibility and the like icon, so a row can be
     * filled again with a different song; with showArtist on, the song's artist must be non-null.
     */
    public void setSong(Song song) {
        this.song = song;
        tvSongName.setText(song.getName());
        ivPhoto.setImageUrl(this.song.getPhoto());
        if (showArtist) {
            tvArtistName.setVisibility(VISIBLE);
            tvArtistName.setText(this.song.getArtist().getName());
        } else {
            tvArtistName.setVisibility(GONE);
        }
        updateLikeIcon();
    }
}
