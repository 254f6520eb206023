/*
 * Shows one artist's detail screen. It reads an artist id and a genius id from the launching
 * intent and passes the genius id to the song list layout. Once the layout is ready it requests
 * the artist detail. When a successful GET_ARTIST_DETAIL response arrives, it stores the artist,
 * fills the now-playing list and shows the name, photos, follower count and follow button.
 * Following is toggled locally first: the count, flag and button change at once, and an
 * add-follower or remove-follower request is sent alongside.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.request.AddArtistFollowerRequest;
import com.norvemex.chadio.model.request.GetArtistDetailRequest;
import com.norvemex.chadio.model.request.RemoveArtistFollowerRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetArtistDetailResponse;
import com.norvemex.chadio.view.layout.ArtistSongListLayout;
import com.norvemex.chadio.view.layout.CurrentlyPlayingOnListLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class ArtistDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ibBack)                     ImageButton             ibBack;
    @BindView(R.id.ivArtistPhoto)              NetworkImageView        ivArtistPhoto;
    @BindView(R.id.ivCoverPhoto)               NetworkImageView        ivCoverPhoto;
    @BindView(R.id.tvArtistName)               TextView                tvArtistName;
    @BindView(R.id.btnFollow)                  Button                  btnFollow;
    @BindView(R.id.tvFollowerCount)            TextView tvFollowerCount;
    @BindView(R.id.artistSongListLayout)       ArtistSongListLayout artistSongListLayout;
    @BindView(R.id.currentlyPlayingOnListLayout) CurrentlyPlayingOnListLayout currentlyPlayingOnListLayout;

    /**
     * Both extra keys are generated by BaseUtilityActivity at class load, and the same static
     * values are used by start() to write the extras and by assignObjects() to read them.
     */
    private static final String EXTRA_ARTIST_ID = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_GENIUS_ID = BaseUtilityActivity.getNewExtraId();

    /**
     * Holds -1 when the launching intent carried no artist id. It is sent with every artist
     * request.
     */
    private int    artistId;
    private int    geniusId;
    /**
     * Stays null until a successful GET_ARTIST_DETAIL response is handled.
     */
    private Artist artist;

    /**
     * Toggles following only for a logged-in user and sends a guest to login instead. The branch
     * reads the current flag, adjusts and shows the count, and sends the matching request.
     * Example: following with 10 followers leads to 9 shown, a remove request, the flag becoming
     * false and the button showing follow.
     */
    private void toggleFollow() {
        if (getApp().isLoggedIn()) {
            if (artist.isFollowingByMyUser()) {
                artist.decreaseFollowerCount();
                updateFollowerCount();
                requestRemoveFollower();
            } else {
                artist.increaseFollowerCount();
                updateFollowerCount();
                requestAddFollower();
            }
            // The flag is flipped only after the branch because the branch chose its request from
            // the old value; flipping it earlier would send the opposite request.
            artist.setFollowingByMyUser(!artist.isFollowingByMyUser());
            updateFollowButton();
        } else {
            // Ask user to login
            LoginActivity.start(activity);
        }
    }

    /**
     * The button is made visible here because prepareUI hides it, so it can only be clicked after
     * an artist has been shown.
     */
    private void updateFollowButton() {
        // Show the button
        btnFollow.setVisibility(View.VISIBLE);
        // Update follow button appearance.
        if (artist.isFollowingByMyUser()) {
            btnFollow.setBackgroundResource(R.drawable.selector_unfollow_button_bg);
            btnFollow.setText(R.string.artist_detail_activity_unfollow_button);
        } else {
            btnFollow.setBackgroundResource(R.drawable.selector_follow_button_bg);
            btnFollow.setText(R.string.artist_detail_activity_follow_button);

        }
    }

    private void requestAddFollower() {
        AddArtistFollowerRequest request = new AddArtistFollowerRequest();
        request.setArtistId(artistId);
        sendRequest(request);
    }

    private void requestArtistDetail() {
        GetArtistDetailRequest request = new GetArtistDetailRequest();
        request.setArtistId(artistId);
        sendRequest(request);
    }

    private void requestRemoveFollower() {
        RemoveArtistFollowerRequest request = new RemoveArtistFollowerRequest();
        request.setArtistId(artistId);
        sendRequest(request);
    }

    /**
     * Both image views are loaded from the same artist photo URL.
     */
    private void showArtist() {
        // Show artist name
        tvArtistName.setText(artist.getName());
        // Show artist photo
        ivArtistPhoto.setImageUrl(artist.getPhoto());
        // Show cover photo
        ivCoverPhoto.setImageUrl(artist.getPhoto());
        // Show follower count
        updateFollowerCount();
        // Show correct version of follow button
        updateFollowButton();
    }

    private void updateFollowerCount() {
        // The follower count is passed as a format argument to the string resource.
        tvFollowerCount.setText(getString(R.string.artist_detail_activity_follower_count_textview,artist.getFollowerCount()));
    }


    // Static functions
    // ----------------------------------------------------------
    public static void start(Activity activity, Artist artist) {
        // Delegates to the id-based overload, taking both ids from the artist.
        start(activity, artist.getId(), artist.getGeniusId());
    }

    /**
     * Any caller that knows only the ids can open the screen; the detail is fetched from them
     * later.
     */
    public static void start(Activity activity, int artistId, int geniusId) {
        Intent intent = new Intent(activity, ArtistDetailActivity.class);
        intent.putExtra(EXTRA_ARTIST_ID, artistId);
        intent.putExtra(EXTRA_GENIUS_ID, geniusId);
        activity.startActivity(intent);
    }
    // End of Static functions
    // ----------------------------------------------------------

    // Callbacks
    // ----------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so a click from any other view
        // does nothing.
        if (v == ibBack) {
            onBackPressed();
        } else if (v == btnFollow) {
            toggleFollow();
        } else if (v == tvFollowerCount) {
            // Opens the follower list for this artist.
            UserListActivity.start(activity, artist, UserListActivity.TYPE_ARTIST_FOLLOWERS);
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // The base class handles every response first, and this class then acts only on a
        // successful detail response.
        super.onApiResponseReceive(method, response, success);

        // A failed detail request leaves artist null and the follow button hidden.
        if (method == ApiMethod.GET_ARTIST_DETAIL && success) {
            // Get artist from response.
            artist = ((GetArtistDetailResponse) response).getArtist();
            // Show where the artist is currently playing
            currentlyPlayingOnListLayout.setNowPlayings(artist.getNowPlayings());
            // Show artist's detail
            showArtist();
        }
    }

    @Override
    public void assignObjects() {
        // -1 is the fallback when the extra is missing.
        artistId = getIntent().getIntExtra(EXTRA_ARTIST_ID, -1);
        geniusId = getIntent().getIntExtra(EXTRA_GENIUS_ID, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artist_detail;
    }

    @Override
    public void prepareUI() {
        currentlyPlayingOnListLayout.setType(CurrentlyPlayingOnListLayout.TYPE_FOR_ARTIST);
        artistSongListLayout.setGeniusId(geniusId);
        // INVISIBLE keeps the button's layout space reserved while it waits for the detail, so
        // showing it later does not shift the screen.
        btnFollow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        tvFollowerCount.setOnClickListener(this);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        // The detail request is sent only once the layout is ready, because its response writes
        // into the bound views.
        requestArtistDetail();
    }
    // End of Callbacks
    // ----------------------------------------------------------
}
