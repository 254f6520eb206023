/*
 * Shows one song's details fetched from the server. start passes a song id and a genius id as
 * extras, assignObjects reads them, onLayoutReady sends GetSongDetailRequest, and a successful
 * response stores the song and fills the screen through showSongDetails. Until then, prepareUI
 * hides the like button and slides the Spotify and YouTube icons off to the right; each icon
 * slides back only if the song has that link. Liking changes the count and icon at once, sends an
 * add or remove follower request, and copies the new state to the song in RadioPlayerService when
 * it is the same song. Once the photo loads it spins endlessly; onStopped pauses the spin and
 * onStarted resumes it.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.request.AddSongFollowerRequest;
import com.norvemex.chadio.model.request.GetSongDetailRequest;
import com.norvemex.chadio.model.request.RemoveSongFollowerRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetSongDetailResponse;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.utility.IntentUtil;
import com.norvemex.chadio.utility.UiUtil;
import com.norvemex.chadio.view.layout.CurrentlyPlayingOnListLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class SongDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * start writes the extras and assignObjects reads them through these same constants, so the
     * two always agree on the keys.
     */
    private static final String extraSongId = BaseUtilityActivity.getNewExtraId();
    private static final String extraGeniusId = BaseUtilityActivity.getNewExtraId();

    //    Widgets
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.ibLike)
    ImageButton ibLike;
    @BindView(R.id.ivPhoto)
    NetworkImageView ivPhoto;
    @BindView(R.id.ivCoverPhoto)
    NetworkImageView ivCoverPhoto;
    @BindView(R.id.tvSongName)
    TextView tvSongName;
    @BindView(R.id.tvArtistName)
    TextView tvArtistName;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.tvRelease)
    TextView tvRelease;
    @BindView(R.id.tvLyrics)
    TextView tvLyrics;
    @BindView(R.id.ivArtistPhoto)
    NetworkImageView ivArtistPhoto;
    @BindView(R.id.currentlyPlayingOnListLayout)
    CurrentlyPlayingOnListLayout currentlyPlayingOnListLayout;
    @BindView(R.id.vDiskCircle)
    View vDiskCircle;
    @BindView(R.id.llArtist)
    LinearLayout llArtist;
    @BindView(R.id.ivSpotify)
    ImageView ivSpotify;
    @BindView(R.id.ivYoutube)
    ImageView ivYoutube;
    @BindView(R.id.llRelease)
    LinearLayout llRelease;

    //    Variables
    private Song song;
    /**
     * The most recent rotation on ivPhoto. It stays null until the photo first loads, and
     * onStarted uses that to decide whether to resume spinning.
     */
    private ViewPropertyAnimator rotationAnimator;
    /**
     * Both ids are -1 when the extra is missing.
     */
    private int songId;
    private int geniusId;

    //    Listeners
    private NetworkImageView.Callback imageCallback = new NetworkImageView.Callback() {
        // The spin starts only after a successful load. On a load error the photo stays still.
        @Override
        public void onImageLoad() {
            startDiskRotation();

            vDiskCircle.setVisibility(View.VISIBLE);
        }

        @Override
        public void onImageLoadError() {
        }
    };

    //    Utilities

    private void toggleLike() {
        // A logged-out user is sent to login and nothing changes.
        if (getApp().isLoggedIn()) {
            // The count and icon update at once, before any server reply arrives.
            if (song.isFollowingByMyUser()) {
                song.decreaseFollowerCount();
                updateLikeCount();
                removeSongFollower();
            } else {
                song.increaseFollowerCount();
                updateLikeCount();
                addSongFollower();
            }
            // The flag flips only after the branch, because the branch needs the old value.
            song.setFollowingByMyUser(!song.isFollowingByMyUser());
            updateLikeButton();

            // Keeps the player's copy of the song in line with this screen when both refer to the
            // same song.
            if (isSongPlaying())
                RadioPlayerService.getDiscog().getSong().setFollowingByMyUser(song.isFollowingByMyUser());
        } else
            LoginActivity.start(activity);
    }

    private void updateLikeButton() {
        ibLike.setVisibility(View.VISIBLE);
        if (song.isFollowingByMyUser()) {
            ibLike.setImageResource(R.drawable.ic_like_button_checked);
        } else
            ibLike.setImageResource(R.drawable.ic_like_button_unchecked);
    }

    private void addSongFollower() {
        AddSongFollowerRequest request = new AddSongFollowerRequest();
        request.setSongId(songId);
        sendRequest(request);
    }

    private void requestSongDetail() {
        GetSongDetailRequest request = new GetSongDetailRequest();
        request.setSongId(songId);
        request.setGeniusId(geniusId);
        sendRequest(request);
    }

    private void removeSongFollower() {
        RemoveSongFollowerRequest request = new RemoveSongFollowerRequest();
        request.setSongId(songId);
        sendRequest(request);
    }

    private void updateLikeCount() {
        // Formats the follower count into the string resource.
        tvLikeCount.setText(getString(R.string.song_detail_activity_like_count_textview, song.getFollowerCount()));
    }

    private void showSongDetails() {
        updateLikeButton();

        tvSongName.setText(song.getName());
        tvArtistName.setText(song.getArtist().getName());

        // An empty or null release date hides the whole release row.
        if (TextUtils.isEmpty(song.getReleaseDate())) llRelease.setVisibility(View.GONE);
        else
            tvRelease.setText(song.getReleaseDate());

        tvLyrics.setText(song.getLyric());

        // The same photo fills both the spinning disk and the cover.
        ivPhoto.setImageUrl(song.getPhoto());
        ivCoverPhoto.setImageUrl(song.getPhoto());
        ivArtistPhoto.setImageUrl(song.getArtist().getPhoto());

        updateLikeCount();

        String spotifyUrl = song.getSpotifyUrl();
        String youtubeUrl = song.getYoutubeUrl();

        // A missing link leaves its icon off screen where prepareUI put it.
        if (!TextUtils.isEmpty(spotifyUrl)) animateSpotifyButton(true, true);
        if (!TextUtils.isEmpty(youtubeUrl)) animateYoutubeButton(true, true);
    }

    private void animateSpotifyButton(boolean show, boolean animate) {
        // Showing moves the icon back to translation 0. Hiding pushes it 130 dp to the right. A
        // duration of 0 makes the move instant, as in prepareUI.
        int duration = animate ? 250 : 0;
        float translationX = show ? 0 : UiUtil.dpToPx(context, 130);

        ivSpotify.animate()
                .setDuration(duration)
                .translationX(translationX)
                .start();
    }

    private void animateYoutubeButton(boolean show, boolean animate) {
        int duration = animate ? 250 : 0;
        float translationX = show ? 0 : UiUtil.dpToPx(context, 130);

        ivYoutube.animate()
                .setDuration(duration)
                .translationX(translationX)
                .start();
    }

    private void startDiskRotation() {
        // Each turn is 360 degrees over 30 s at a constant speed, and the end action starts the
        // next turn. rotationBy adds to the current angle, so a resumed spin continues from where
        // it stopped.
        rotationAnimator = ivPhoto.animate()
                .setDuration(30000)
                .setInterpolator(new LinearInterpolator())
                .rotationBy(360f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startDiskRotation();
                    }
                });
        rotationAnimator.start();
    }

    private void stopDiskRotation() {
        if (rotationAnimator != null) {
            // Cancelling skips the withEndAction runnable, so the chain of turns stops at the
            // current angle.
            rotationAnimator.cancel();
        }
    }

    private boolean isSongPlaying() {
        // Reads the player's static state. With nothing playing this gives false.
        Discog discog = RadioPlayerService.getDiscog();
        if (discog != null) {
            return song.equals(discog.getSong());
        }

        return false;
    }

    //    Launcher
    public static void start(Activity activity, Song song) {
        // Needs a Song object only for its two ids; the full details are fetched again.
        start(activity, song.getId(), song.getGeniusId());
    }

    public static void start(Activity activity, int songId, int geniusId) {
        Intent intent = new Intent(activity, SongDetailActivity.class);
        intent.putExtra(extraSongId, songId);
        intent.putExtra(extraGeniusId, geniusId);
        activity.startActivity(intent);
    }

    //    Override parent methods
    @Override
    public void assignObjects() {
        this.songId = getIntent().getIntExtra(extraSongId, -1);
        this.geniusId = getIntent().getIntExtra(extraGeniusId, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_song_detail;
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccessful) {
        super.onApiResponseReceive(apiMethod, baseResponse, isSuccessful);

        // Only a successful song-detail response is handled here. Other methods, including the
        // follower requests, go only to super.
        if (apiMethod == ApiMethod.GET_SONG_DETAIL && isSuccessful) {
            this.song = ((GetSongDetailResponse) baseResponse).getSong();
            currentlyPlayingOnListLayout.setNowPlayings(song.getNowPlayings());
            showSongDetails();
        }
    }

    @Override
    public void onClick(View view) {
        if (ibBack == view) {
            onBackPressed();
        } else if (view == ibLike) {
            toggleLike();
        } else if (view == llArtist) {
            // song is null until the detail response arrives, so tapping the artist before then
            // does nothing.
            if (song != null) {
                Artist artist = song.getArtist();
                ArtistDetailActivity.start(activity, artist);
            }
        } else if (view == ivSpotify) {
            IntentUtil.spotify(activity, song.getSpotifyUrl());
        } else if (view == ivYoutube) {
            // The title is the artist name and the song name on two lines.
            String title = song.getArtist().getName() + "\n" + song.getName();

            YoutubePlayerActivity.start(activity, title, song.getYoutubeUrl());
        } else if (view == tvLikeCount) {
            // Tapping the like count opens the list of the song's followers.
            UserListActivity.start(activity, song, UserListActivity.TYPE_SONG_FOLLOWERS);
        }
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The detail request is sent only after the layout is ready, so the response can fill
        // views that already exist.
        requestSongDetail();
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Resumes only if a spin was started before. Otherwise onImageLoad starts the first one.
        if (rotationAnimator != null) startDiskRotation();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        stopDiskRotation();
    }

    @Override
    public void prepareUI() {
        currentlyPlayingOnListLayout.setType(CurrentlyPlayingOnListLayout.TYPE_FOR_SONG);
        // Hides both link icons instantly so that showSongDetails can slide them in.
        animateSpotifyButton(false, false);
        animateYoutubeButton(false, false);

        ibLike.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        ibLike.setOnClickListener(this);
        llArtist.setOnClickListener(this);
        ivSpotify.setOnClickListener(this);
        ivYoutube.setOnClickListener(this);
        tvLikeCount.setOnClickListener(this);

        ivPhoto.setCallback(imageCallback);
    }

}
