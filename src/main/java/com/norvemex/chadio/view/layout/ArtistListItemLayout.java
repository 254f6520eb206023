/*
 * A list row showing an artist's photo and name, with an optional follow button. The constructor
 * inflates the row, binds its views and sends clicks on both the row and the button to onClick.
 * setArtist must run before any click, because both click paths read the artist. A row tap opens
 * the artist detail screen. A follow tap either sends a logged-out user to login, or flips the
 * follow state locally, adjusts the follower count, sends the matching request through the hosting
 * activity and redraws the button.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.ArtistDetailActivity;
import com.norvemex.chadio.controller.activity.LoginActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.request.AddArtistFollowerRequest;
import com.norvemex.chadio.model.request.RemoveArtistFollowerRequest;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class ArtistListItemLayout extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.ivPhoto)
    NetworkImageView ivPhoto;

    @BindView(R.id.tvArtistName)
    TextView tvArtistName;

    @BindView(R.id.btnFollow)
    Button btnFollow;


    private BaseActivity activity;
    private Artist artist;
    private boolean showFollowButton;

    public ArtistListItemLayout(@NonNull Context context, boolean showFollowButton) {
        super(context);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = ((BaseActivity) context);
        this.showFollowButton = showFollowButton;
        LayoutInflater.from(context).inflate(R.layout.layout_artist_list_item, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
        btnFollow.setOnClickListener(this);

        // The hidden button keeps its click listener, but a GONE view cannot be tapped.
        if(!this.showFollowButton) {
            btnFollow.setVisibility(GONE);
        }
    }

    private void toggleFollow() {
        // The count change and the request are chosen from the state before the flip. A followed
        // artist gets a decrease and a remove request, and only then becomes unfollowed.
        if(App.getInstance().isLoggedIn()) {
            if (artist.isFollowingByMyUser()) {
                artist.decreaseFollowerCount();
                sendRemoveFollowerRequest();
            } else {
                artist.increaseFollowerCount();
                sendAddFollowerRequest();
            }
            // The flip happens right after the request is handed to the activity; this row does
            // not listen for the response.
            artist.setFollowingByMyUser(!artist.isFollowingByMyUser());
            updateFollowButton();
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * A followed artist shows the unfollow background and text; otherwise the follow look is used.
     */
    private void updateFollowButton() {
        if(artist.isFollowingByMyUser()) {
            btnFollow.setBackgroundResource(R.drawable.selector_unfollow_button_bg);
            btnFollow.setText(R.string.artist_detail_activity_unfollow_button);
        } else {
            btnFollow.setBackgroundResource(R.drawable.selector_follow_button_bg);
            btnFollow.setText(R.string.artist_detail_activity_follow_button);
        }
    }

    private void sendAddFollowerRequest() {
        AddArtistFollowerRequest request = new AddArtistFollowerRequest();
        request.setArtistId(artist.getId());
        activity.sendRequest(request);
    }

    private void sendRemoveFollowerRequest() {
        RemoveArtistFollowerRequest request = new RemoveArtistFollowerRequest();
        request.setArtistId(artist.getId());
        activity.sendRequest(request);
    }

    @Override
    public void onClick(View v) {
        if(v == this) {
            ArtistDetailActivity.start(activity, artist);
        }
        else if(v == btnFollow) {
            toggleFollow();
        }
    }

    public void setArtist(Artist artist) {
        this.artist = artist;

        ivPhoto.setImageUrl(artist.getPhoto());
        tvArtistName.setText(artist.getName());
        // With the button hidden, its look is never updated.
        if(showFollowButton) {
            updateFollowButton();
        }
    }
}
