/*
 * Shows one followed artist as a tappable row and, when built with isMyUser true, offers unfollow
 * from a popup. Tapping the row opens the artist's detail screen. Choosing from the popup sends a
 * remove-follower request and broadcasts EVENT_ARTIST_UNFOLLOWED with the artist through the
 * hosting activity. setArtist must run before any click, since every action reads the artist
 * field.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.ArtistDetailActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.request.RemoveArtistFollowerRequest;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class UserFollowingArtistListItemLayout extends ClickableLayout implements View.OnClickListener {

    /**
     * Taken once at class load from the shared counter; listeners such as the artist list compare
     * incoming event ids against it.
     */
    public static final int EVENT_ARTIST_UNFOLLOWED = BaseUtilityActivity.getNewEventId();

    @BindView(R.id.ivPhoto) NetworkImageView ivPhoto;
    @BindView(R.id.tvArtistName) TextView tvArtistName;
    @BindView(R.id.ibOptions) ImageButton ibOptions;

    private BaseActivity activity;

    private Artist artist;

    public UserFollowingArtistListItemLayout(@NonNull Context context, boolean isMyUser) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_user_following_artist_list_item, this, true);
        ButterKnife.bind(this);
        // The context must be a BaseActivity or this cast throws; requests, events and navigation
        // all go through it.
        activity = (BaseActivity) context;
        setOnClickListener(this);
        // Without isMyUser the options button is hidden and gets no listener, so the popup and
        // unfollow path cannot be reached.
        if(isMyUser) {
            ibOptions.setOnClickListener(this);
        }
        else {
            ibOptions.setVisibility(GONE);
        }
    }

    private void showOptionsMenu() {
        Context contextThemeWrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(contextThemeWrapper, ibOptions);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_unfollow_popup, popup.getMenu());
        Menu menu = popup.getMenu();
        MenuItem miUnfollow = menu.findItem(R.id.miUnfollow);
        miUnfollow.setVisible(true);
        // Every item click leads to unfollowArtist and returns true to mark the click handled.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                unfollowArtist();
                return true;
            }
        });
        popup.show();
    }

    private void unfollowArtist() {
        sendRemoveFollowerRequest();
        // The event goes out right after sendRequest returns, without waiting for a response, so
        // listeners drop the artist at once.
        activity.sendEvent(EVENT_ARTIST_UNFOLLOWED, artist);
    }

    @Override
    public void onClick(View view) {
        // The row is its own click listener, so view == this means the row body was tapped rather
        // than the button.
        if(view == this) {
            ArtistDetailActivity.start(activity, artist);
        }
        else if(view == ibOptions) {
            showOptionsMenu();
        }
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
        ivPhoto.setImageUrl(artist.getPhoto());
        tvArtistName.setText(artist.getName());
    }

    private void sendRemoveFollowerRequest() {
        RemoveArtistFollowerRequest request = new RemoveArtistFollowerRequest();
        request.setArtistId(artist.getId());
        activity.sendRequest(request);
    }
}
