/*
 * Shows a horizontal strip of up to ten songs a user has liked, loaded through the hosting
 * activity. setUserId sends the first request. The reply reaches onApiResponseReceive only while
 * the view is attached, because attaching registers it as an API and event listener. setSongs then
 * refills the songs list that the adapter reads. When an item reports an unfollow, that song is
 * removed locally and the list is reloaded once it runs empty; regaining window focus also reloads
 * it.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.EventListener;
import com.norvemex.chadio.controller.activity.UserLikedSongsActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetUserFollowingSongsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserFollowingSongsResponse;
import com.norvemex.chadio.view.adapter.UserLikedSongListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class UserLikedSongListLayout extends LinearLayout implements ApiListener,
        EventListener, View.OnClickListener {

    /**
     * -1 means no user has been set yet, and onWindowFocusChanged skips reloading while it holds.
     */
    private int userId = -1;
    private User user;
    private BaseActivity activity;
    private UserLikedSongListAdapter adapter;
    /**
     * This is the same list object handed to the adapter in the constructor, so it is cleared and
     * refilled in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Song> songs;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;
    @BindView(R.id.btnSeeAll)
    Button btnSeeAll;

    public UserLikedSongListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The context must be a BaseActivity, because requests and listener registration go
        // through it; any other context throws ClassCastException here.
        this.activity = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_liked_song_list, this, true);

        // Binding has to follow the inflate, since it looks up the four views inside the layout
        // just inflated into this view.
        ButterKnife.bind(this);

        this.songs = new ArrayList<>();
        this.adapter = new UserLikedSongListAdapter(this.activity, this.songs);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView.setAdapter(this.adapter);

        this.btnSeeAll.setOnClickListener(this);
        // Stays hidden until a result with at least ten songs arrives.
        this.btnSeeAll.setVisibility(GONE);
    }

    private void loadFollowingSongs() {
        GetUserFollowingSongsRequest request = new GetUserFollowingSongsRequest();
        request.setUserId(this.userId);
        // The limit of 10 matches the threshold in setSongs, so only a full page reveals "see
        // all".
        request.setLimit(10);
        this.activity.sendRequest(request);
    }

    private void setSongs(List<Song> songs) {
        this.skvProgress.setVisibility(GONE);

        // On an empty result the earlier songs and "see all" go too.
        if (songs.isEmpty()) {
            this.tvEmptyListError.setVisibility(VISIBLE);
            this.recyclerView.setVisibility(GONE);
            this.songs.clear();
            this.adapter.notifyDataSetChanged();
            this.btnSeeAll.setVisibility(GONE);
        } else {
            this.tvEmptyListError.setVisibility(GONE);
            this.recyclerView.setVisibility(VISIBLE);

            this.songs.clear();
            this.songs.addAll(songs);
            this.adapter.notifyDataSetChanged();

            // With the request limit at 10, a reply of 7 songs keeps the button hidden, while
            // exactly 10 shows it.
            if (this.songs.size() < 10) {
                this.btnSeeAll.setVisibility(GONE);
            } else {
                this.btnSeeAll.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        // Only successful responses are used; a failed GET_USER_FOLLOWING_SONGS response is
        // ignored.
        if (apiMethod == ApiMethod.GET_USER_FOLLOWING_SONGS && success) {
            setSongs(((GetUserFollowingSongsResponse) response).getSongs());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is undone in onDetachedFromWindow, so responses and unfollow events
        // are received only while the view is attached.
        this.activity.addApiListener(this);
        this.activity.addEventListener(this);
    }

    @Override
    public void onClick(View view) {
        // The click does nothing until setUser has supplied the user; it passes on the songs
        // currently displayed.
        if (view == this.btnSeeAll && this.user != null) {
            // The cast holds because songs is always the ArrayList created in the constructor.
            UserLikedSongsActivity.start(this.activity, this.user, (ArrayList<Song>) this.songs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.activity.removeApiListener(this);
        this.activity.removeEventListener(this);
    }

    @Override
    public void onEventReceive(int event, Object... args) {
        if (event == UserLikedSongListItemLayout.EVENT_SONG_UNFOLLOWED) {
            // args[0] is taken to be the unfollowed Song, and List.remove finds it through Song's
            // equals.
            Song followedSong = (Song) args[0];

            this.songs.remove(followedSong);
            this.adapter.notifyDataSetChanged();

            if (this.songs.isEmpty()) {
                // The local list ran empty, so reload it from the server
                this.skvProgress.setVisibility(VISIBLE);
                // The spinner is shown here, and setSongs hides it again when the reply arrives.
                loadFollowingSongs();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Runs each time the window regains focus, for instance on returning from another
        // activity, so the strip reflects changes made there.
        if (hasWindowFocus && this.userId != -1) {
            loadFollowingSongs();
        }
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;

        // Compares the id with the signed-in user's id from the App singleton and tells the
        // adapter whether this list is the user's own.
        boolean myUser =  userId == App.getInstance().getMyUser().getId();
        this.adapter.setMyUser(myUser);

        // The request goes out at once, but its reply is handled only if the view is attached and
        // registered by then.
        loadFollowingSongs();
    }
}
