/*
 * Shows up to ten artists a user follows in a horizontal list, loading them from the API through
 * the hosting activity. setUserId records the user, tells the adapter whether rows may unfollow
 * and sends the first request. Responses arrive through onApiResponseReceive, which refills the
 * list the adapter was built on. The layout hears API responses and events only while attached to
 * a window. It drops artists as unfollow events arrive, and reloads when the list runs empty or
 * the window regains focus.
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
import com.norvemex.chadio.controller.activity.UserFollowingArtistsActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetUserFollowingArtistsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserFollowingArtistsResponse;
import com.norvemex.chadio.view.adapter.UserFollowingArtistListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class UserFollowingArtistListLayout extends LinearLayout implements ApiListener, EventListener, View.OnClickListener {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.skvProgress) SpinKitView skvProgress;
    @BindView(R.id.tvEmptyListError) TextView tvEmptyListError;
    @BindView(R.id.btnSeeAll) Button btnSeeAll;

    private BaseActivity activity;

    /**
     * Shared with the adapter and only changed in place with clear, addAll and remove, so the
     * adapter always sees this same instance.
     */
    private List<Artist> artists;
    private UserFollowingArtistListAdapter adapter;

    /**
     * -1 means no user yet; onWindowFocusChanged skips loading until setUserId replaces it.
     */
    private int userId = -1;
    private User user;

    public UserFollowingArtistListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Throws if the context is not a BaseActivity.
        activity = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_following_artist_list, this, true);
        ButterKnife.bind(this);
        artists = new ArrayList<>();
        adapter = new UserFollowingArtistListAdapter(activity, artists);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        btnSeeAll.setOnClickListener(this);
        // Stays hidden until a response brings at least ten artists.
        btnSeeAll.setVisibility(GONE);
    }

    private void loadArtists() {
        GetUserFollowingArtistsRequest request = new GetUserFollowingArtistsRequest();
        request.setUserId(userId);
        // Matches the threshold in setArtists: a response of 10 artists shows the see-all button,
        // while 9 or fewer hide it.
        request.setLimit(10);
        activity.sendRequest(request);
    }

    private void setArtists(List<Artist> artists) {
        skvProgress.setVisibility(GONE);
        // An empty response only swaps which view is visible; the stored list is left as it was.
        if(artists.isEmpty()) {
            tvEmptyListError.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
        else {
            tvEmptyListError.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            this.artists.clear();
            this.artists.addAll(artists);
            adapter.notifyDataSetChanged();
            if(this.artists.size() < 10) {
                btnSeeAll.setVisibility(GONE);
            }
            else {
                btnSeeAll.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        // Responses for other methods are ignored, and a failed one leaves the spinner and list
        // unchanged.
        if(method == ApiMethod.GET_USER_FOLLOWING_ARTISTS) {
            if(isSuccessful) {
                GetUserFollowingArtistsResponse artistsResponse = (GetUserFollowingArtistsResponse) response;
                setArtists(artistsResponse.getArtists());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removals in onDetachedFromWindow, so responses and events reach this
        // layout only while it is attached.
        activity.addApiListener(this);
        activity.addEventListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == btnSeeAll) {
            if(user != null) {
                // The cast holds because the field was created as an ArrayList in the constructor.
                UserFollowingArtistsActivity.start(activity, user, (ArrayList<Artist>) artists);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.removeApiListener(this);
        activity.removeEventListener(this);
    }

    @Override
    public void onEventReceive(int eventId, Object... data) {
        if(eventId == UserFollowingArtistListItemLayout.EVENT_ARTIST_UNFOLLOWED) {
            // The artist comes as the first data item; remove drops the first element equal to it,
            // and nothing changes if none matches.
            Artist artist = (Artist) data[0];
            artists.remove(artist);
            adapter.notifyDataSetChanged();
            // Removing the last artist shows the spinner and requests a fresh page. For example,
            // unfollowing the only artist in a one-item list triggers a reload.
            if(artists.isEmpty()) {
                skvProgress.setVisibility(VISIBLE);
                loadArtists();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Reloads each time the window regains focus, such as on return from another activity, but
        // only after setUserId has set a real id.
        if(hasWindowFocus) {
            if(userId != -1) {
                loadArtists();
            }
        }
    }

    public void setUser(User user) {
        // Used only by the see-all button; loading relies on userId alone.
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // Decides whether rows offer unfollow. App.getInstance().getMyUser() must be non-null
        // here.
        boolean isMyUser = userId == App.getInstance().getMyUser().getId();
        adapter.setMyUser(isMyUser);
        // Sends a request on every call, so calling it twice loads twice.
        loadArtists();
    }
}
