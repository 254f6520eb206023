/*
 * Shows one liked song as a tappable row and, when built with isMyUser true, offers an unlike
 * action from a popup. Tapping the row opens the song's detail screen. Choosing from the popup
 * sends a remove-like request and broadcasts EVENT_SONG_UNFOLLOWED with the song through the
 * hosting activity. setSong must run before any click, since every action reads the song field.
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
import com.norvemex.chadio.controller.activity.SongDetailActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.request.RemoveSongFollowerRequest;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class UserLikedSongListItemLayout extends ClickableLayout implements View.OnClickListener {

    /**
     * Taken once at class load from the shared counter, so listeners can tell this event from
     * others by id.
     */
    public static final int EVENT_SONG_UNFOLLOWED = BaseUtilityActivity.getNewEventId();

    @BindView(R.id.ivPhoto) NetworkImageView ivPhoto;
    @BindView(R.id.tvSongName) TextView tvSongName;
    @BindView(R.id.tvArtistName) TextView tvArtistName;
    @BindView(R.id.ibOptions) ImageButton ibOptions;

    private BaseActivity activity;

    private Song song;

    public UserLikedSongListItemLayout(@NonNull Context context, boolean isMyUser) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_user_liked_song_list_item, this, true);
        ButterKnife.bind(this);
        // The context must be a BaseActivity or this cast throws; requests, events and navigation
        // go through it.
        activity = (BaseActivity) context;
        setOnClickListener(this);
        // Without isMyUser the options button is hidden and never gets a listener, so the unlike
        // path is unreachable.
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
        MenuItem miUnlike = menu.findItem(R.id.miUnlike);
        miUnlike.setVisible(true);
        // Every item click leads to unlikeSong and returns true to mark the click handled.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                unlikeSong();
                return true;
            }
        });
        popup.show();
    }

    private void unlikeSong() {
        sendRemoveLikeRequest();
        // The event goes out right after sendRequest returns, without waiting for its response.
        activity.sendEvent(EVENT_SONG_UNFOLLOWED, song);
    }

    @Override
    public void onClick(View view) {
        // The row is its own click listener, so view == this means the row body was tapped.
        if(view == this) {
            SongDetailActivity.start(activity, song);
        }
        else if(view == ibOptions) {
            showOptionsMenu();
        }
    }

    public void setSong(Song song) {
        this.song = song;
        ivPhoto.setImageUrl(this.song.getPhoto());
        tvSongName.setText(this.song.getName());
        // The song's artist must be non-null, or this line throws.
        tvArtistName.setText(this.song.getArtist().getName());
    }

    private void sendRemoveLikeRequest() {
        RemoveSongFollowerRequest request = new RemoveSongFollowerRequest();
        request.setSongId(song.getId());
        activity.sendRequest(request);
    }
}
