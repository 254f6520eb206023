/*
 * Shows a paged, three-column grid of users tied to one entity: an artist's, song's or user's
 * followers, a user's followings, or a radio's or podcast's listeners. A caller picks the kind
 * with a TYPE_ constant and passes the entity through start. assignObjects reads the type, and
 * prepareUI reads the entity into the matching field and sets the title and empty-list text.
 * loadPage sends one request for 21 users per page. onApiResponseReceive appends each successful
 * result to the users list the adapter draws from, so pages build up until a load of page 0 clears
 * them.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.model.entity.BaseEntity;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetArtistFollowersRequest;
import com.norvemex.chadio.model.request.GetPodcastListenersRequest;
import com.norvemex.chadio.model.request.GetRadioListenersRequest;
import com.norvemex.chadio.model.request.GetSongFollowersRequest;
import com.norvemex.chadio.model.request.GetUserFollowersRequest;
import com.norvemex.chadio.model.request.GetUserFollowingsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetArtistFollowersResponse;
import com.norvemex.chadio.model.response.GetPodcastListenersResponse;
import com.norvemex.chadio.model.response.GetRadioListenersResponse;
import com.norvemex.chadio.model.response.GetSongFollowersResponse;
import com.norvemex.chadio.model.response.GetUserFollowersResponse;
import com.norvemex.chadio.model.response.GetUserFollowingsResponse;
import com.norvemex.chadio.view.adapter.UserListAdapter;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity implements View.OnClickListener
{
    //region | Fields |===============================================================================

    public static final int TYPE_ARTIST_FOLLOWERS = 1;
    public static final int TYPE_SONG_FOLLOWERS   = 2;
    public static final int TYPE_USER_FOLLOWERS   = 3;
    public static final int TYPE_USER_FOLLOWINGS  = 4;
    public static final int TYPE_RADIO_LISTENERS  = 5;
    public static final int TYPE_PODCAST_LISTENERS  = 6;

    /**
     * Intent keys written by start and read back in assignObjects and prepareUI; both sides use
     * these same constants, so the keys match.
     */
    public static final String EXTRA_TYPE = BaseUtilityActivity.getNewExtraId();
    public static final String EXTRA_OBJ  = BaseUtilityActivity.getNewExtraId();

    /**
     * Only the entity field that matches type is filled, in prepareUI; the others stay null, and
     * each loader reads only its own field because loadPage dispatches by the same type.
     */
    private Podcast podcast;
    private Radio radio;

    /**
     * One of the TYPE_ values, or -1 when the intent carries no type extra; -1 matches no branch
     * in prepareUI or loadPage, so no entity is read and no request is sent.
     */
    private int type;
    private Artist artist;
    private Song   song;
    private User   user;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAnonymousInfo)
    TextView tvAnonymousInfo;
    /**
     * Made visible whenever a response leaves users empty; its text is chosen per type in
     * prepareUI.
     */
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    @BindView(R.id.recyclerView  ) EndlessRecyclerView recyclerView;
    @BindView(R.id.skvProgress   ) SpinKitView        skvProgress;
    @BindView(R.id.ibClose       ) ImageButton        ibClose;

    /**
     * Grows by one page per successful response and is emptied when page 0 loads; every change is
     * followed by notifyDataSetChanged so the grid matches it.
     */
    private List<User> users;
    private UserListAdapter adapter;

    /**
     * Called by the recycler view for later pages; page 0 is requested from onLayoutReady instead.
     */
    private EndlessRecyclerView.Callback loadMoreCallback = new EndlessRecyclerView.Callback()
    {
        @Override
        public void onLoadMore(int page)
        {
            loadPage(page);
        }
    };

    //endregion

    //region | Methods (Private) |===============================================================================

    private void loadPodcastListeners(int page)
    {
        GetPodcastListenersRequest request = new GetPodcastListenersRequest();

        // podcast is set only for TYPE_PODCAST_LISTENERS, and only that type routes here.
        request.setPodcastId(podcast.getId());
        // Each page is a window of 21 users at offset page times 21, so page 2 asks for users 42
        // through 62; 21 also fills exactly seven rows of the three-column grid.
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    private void loadRadioListeners(int page)
    {
        GetRadioListenersRequest request = new GetRadioListenersRequest();

        // Same 21-per-page window as the podcast loader, keyed by the radio id.
        request.setRadioId(radio.getId());
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    private void loadArtistFollowers(int page)
    {
        GetArtistFollowersRequest request = new GetArtistFollowersRequest();

        // Same 21-per-page window, keyed by the artist id.
        request.setArtistId(artist.getId());
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    private void loadPage(int page)
    {
        // Page 0 starts a fresh list, so a reload does not repeat users from earlier pages; the
        // adapter is told at once so it stops drawing the removed rows.
        if(page == 0)
        {
            users.clear();
            adapter.notifyDataSetChanged();
        }

        // Hidden again when onApiResponseReceive runs for the reply.
        skvProgress.setVisibility(View.VISIBLE);

        // At most one loader runs; a type outside the six constants falls through and sends
        // nothing.
        if(type == TYPE_ARTIST_FOLLOWERS) loadArtistFollowers(page);
        else if(type == TYPE_SONG_FOLLOWERS) loadSongFollowers(page);
        else if(type == TYPE_USER_FOLLOWERS) loadUserFollowers(page);
        else if(type == TYPE_USER_FOLLOWINGS) loadUserFollowings(page);
        else if(type == TYPE_RADIO_LISTENERS) loadRadioListeners(page);
        else if(type == TYPE_PODCAST_LISTENERS) loadPodcastListeners(page);
    }

    private void loadSongFollowers(int page)
    {
        GetSongFollowersRequest request = new GetSongFollowersRequest();

        // Same 21-per-page window, keyed by the song id.
        request.setSongId(song.getId());
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    private void loadUserFollowers(int page)
    {
        GetUserFollowersRequest request = new GetUserFollowersRequest();

        // Same 21-per-page window, keyed by the user id; followings below use the same id with
        // another request.
        request.setUserId(user.getId());
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    private void loadUserFollowings(int page)
    {
        GetUserFollowingsRequest request = new GetUserFollowingsRequest();

        request.setUserId(user.getId());
        request.setLimit(21);
        request.setOffset(page * 21);

        sendRequest(request);
    }

    //endregion

    //region | Methods (Public) |===============================================================================

    public static void start(Activity activity, BaseEntity entity, int type)
    {
        Intent intent = new Intent(activity, UserListActivity.class);

        intent.putExtra(EXTRA_TYPE, type);
        // The entity is read back with getSerializableExtra and cast to the class that type names,
        // so the caller must pass an Artist for artist followers, a User for both user types and
        // so on, or the cast fails in prepareUI.
        intent.putExtra(EXTRA_OBJ, entity);

        activity.startActivity(intent);
    }

    //endregion

    //region | Methods (Override) |===============================================================================

    @Override
    public void assignObjects()
    {
        super.assignObjects();

        // users is handed to the adapter here; from then on the class only changes users and then
        // calls notifyDataSetChanged.
        users = new ArrayList<>();
        adapter = new UserListAdapter(context, users);
        // -1 when the extra is absent.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean success)
    {
        super.onApiResponseReceive(method, baseResponse, success);

        // Each branch needs both the matching method and success before it casts, so a failed call
        // adds nothing but still reaches the shared steps below.
        if(method == ApiMethod.GET_ARTIST_FOLLOWERS && success)
        {
            GetArtistFollowersResponse response = (GetArtistFollowersResponse) baseResponse;
            users.addAll(response.getFollowers());
        }
        if(method == ApiMethod.GET_SONG_FOLLOWERS && success)
        {
            GetSongFollowersResponse response = (GetSongFollowersResponse) baseResponse;
            users.addAll(response.getFollowers());
        }
        if(method == ApiMethod.GET_USER_FOLLOWERS && success)
        {
            GetUserFollowersResponse response = (GetUserFollowersResponse) baseResponse;
            users.addAll(response.getFollowers());
        }
        if(method == ApiMethod.GET_USER_FOLLOWINGS && success)
        {
            GetUserFollowingsResponse response = (GetUserFollowingsResponse) baseResponse;
            users.addAll(response.getFollowings());
        }
        if(method == ApiMethod.GET_RADIO_LISTENERS && success)
        {
            GetRadioListenersResponse response = (GetRadioListenersResponse) baseResponse;
            users.addAll(response.getListeners());
            // The anonymous-listener note appears only after a successful radio or podcast
            // listener load.
            tvAnonymousInfo.setVisibility(View.VISIBLE);
        }
        if(method == ApiMethod.GET_PODCAST_LISTENERS && success)
        {
            GetPodcastListenersResponse response = (GetPodcastListenersResponse) baseResponse;
            users.addAll(response.getListeners());
            tvAnonymousInfo.setVisibility(View.VISIBLE);
        }

        // Runs on success and on failure alike, so the spinner stops whenever a reply arrives
        // here.
        adapter.notifyDataSetChanged();

        skvProgress.setVisibility(View.GONE);

        // Checks the whole accumulated list, not the last page: an empty later page keeps the grid
        // and leaves the error hidden.
        if(users.isEmpty()) tvEmptyListError.setVisibility(View.VISIBLE);
        else tvEmptyListError.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        // The close button is the only view this listener is attached to.
        if(view == ibClose)
        {
            finish();
        }
    }

    @Override
    public void onLayoutReady()
    {
        super.onLayoutReady();
        // First page; later pages come through loadMoreCallback.
        loadPage(0);
    }

    @Override
    public void prepareUI()
    {
        super.prepareUI();

        // Needs type from assignObjects; the title names the entity by username for users, by
        // title for podcasts and by name otherwise.
        if(type == TYPE_ARTIST_FOLLOWERS)
        {
            artist = (Artist) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_followers_text, artist.getName()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_followers_textview);
        }
        else if(type == TYPE_SONG_FOLLOWERS)
        {
            song = (Song) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_followers_text, song.getName()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_followers_textview);
        }
        else if(type == TYPE_USER_FOLLOWERS)
        {
            user = (User) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_followers_text, user.getUsername()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_followers_textview);
        }
        else if(type == TYPE_USER_FOLLOWINGS)
        {
            user = (User) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_followings_text, user.getUsername()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_followings_textview);
        }
        else if(type == TYPE_RADIO_LISTENERS)
        {
            radio = (Radio) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_listeners_text, radio.getName()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_listeners_textview);
        }
        else if(type == TYPE_PODCAST_LISTENERS)
        {
            podcast = (Podcast) getIntent().getSerializableExtra(EXTRA_OBJ);
            tvTitle.setText(getString(R.string.user_list_activity_listeners_text, podcast.getTitle()));
            tvEmptyListError.setText(R.string.user_list_activity_empty_listeners_textview);
        }

        // Three columns per row, so each 21-user page adds seven full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setVisibleThreshold(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners()
    {
        super.setListeners();

        ibClose.setOnClickListener(this);
        // Connects scroll-driven paging to loadPage.
        recyclerView.setCallback(loadMoreCallback);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_user_list;
    }

    //endregion
}
