/*
 * Lists radio stations or podcasts, either matching the typed text or the station list chosen by a
 * launch mode, in two three-column grids that grow page by page. One of the start methods packs
 * the mode and an optional genre into the intent, assignObjects reads them back, and onLayoutReady
 * makes the first request. Typing schedules a delayed reload through searchHandler, tabs switch
 * between radio and podcast results, and scrolling asks for further pages. Each answer comes back
 * through onApiResponseReceive, which appends to the shared list and shows that grid while hiding
 * the other one.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseUtilityActivity;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.entity.RadioRootGenre;
import com.norvemex.chadio.model.request.GetBestPodcastsRequest;
import com.norvemex.chadio.model.request.SearchPodcastRequest;
import com.norvemex.chadio.model.request.SearchRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetBestPodcastsResponse;
import com.norvemex.chadio.model.response.SearchPodcastResponse;
import com.norvemex.chadio.model.response.SearchRadioResponse;
import com.norvemex.chadio.utility.KeyboardUtil;
import com.norvemex.chadio.view.adapter.SearchPodcastListAdapter;
import com.norvemex.chadio.view.adapter.SearchRadioListAdapter;
import com.norvemex.chadio.view.widget.EndlessRecyclerView;
import com.norvemex.chadio.view.widget.RoundedTabLayout;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys shared by the start methods and assignObjects, so both sides must use these same
     * constants.
     */
    private static final String EXTRA_ROOT_GENRE = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_GENRE = BaseUtilityActivity.getNewExtraId();
    private static final String EXTRA_SEARCH_TYPE = BaseUtilityActivity.getNewExtraId();

    /**
     * String resources for the two tabs; index 0 is radio and index 1 is podcast, the same order
     * that isPodcastMode and the tab listener test.
     */
    private static final int[] TAB_TITLES = new int[] {
        R.string.search_activity_radio_tab,
        R.string.search_activity_podcast_tab
    };

    /**
     * Backing lists handed to the adapters built in assignObjects; they are cleared and appended
     * in place, never replaced, so the adapters keep seeing them.
     */
    private List<Radio> radios;
    private List<Podcast> podcasts;
    private SearchPodcastListAdapter podcastAdapter;
    private RadioRootGenre rootGenre;
    private RadioGenre genre;
    private SearchType searchType;
    private String searchText;
    private SearchRadioListAdapter radioAdapter;
    /**
     * Changed only by the tab listener.
     */
    private int selectedTabIndex = 0;

    /**
     * Switching tabs cancels the other mode's pending requests before reloading page 0, because a
     * late answer from them would reach showRadios or showPodcasts and hide the grid just chosen.
     */
    private RoundedTabLayout.OnTabSelectListener tabSelectListener = new RoundedTabLayout.OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            selectedTabIndex = index;

            if (selectedTabIndex == 0) {
                cancelRequest(ApiMethod.SEARCH_PODCAST);
                cancelRequest(ApiMethod.GET_BEST_PODCASTS);

                loadRadios(0);
            } else {
                cancelRequest(ApiMethod.SEARCH_RADIO);
                loadPodcasts(0);
            }
        }
    };

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvError)
    TextView tvError;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    @BindView(R.id.rvRadio)
    EndlessRecyclerView rvRadio;

    @BindView(R.id.rvPodcast)
    EndlessRecyclerView rvPodcast;

    @BindView(R.id.tabLayout)
    RoundedTabLayout tabLayout;

    /**
     * Opens the screen in the given mode with no genre, so rootGenre and genre stay null.
     */
    public static void start(Activity activity, SearchType searchType) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        activity.startActivity(intent);
    }

    /**
     * The mode is fixed to ROOT_GENRE_RADIOS so that updateTitle reads this genre's name.
     */
    public static void start(Activity activity, RadioRootGenre rootGenre) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_ROOT_GENRE, rootGenre);
        intent.putExtra(EXTRA_SEARCH_TYPE, SearchType.ROOT_GENRE_RADIOS);
        activity.startActivity(intent);
    }

    /**
     * The mode is fixed to GENRE_RADIOS so that updateTitle reads this genre's name.
     */
    public static void start(Activity activity, RadioGenre genre) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_GENRE, genre);
        intent.putExtra(EXTRA_SEARCH_TYPE, SearchType.GENRE_RADIOS);
        activity.startActivity(intent);
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Stored before scheduling because the handler reads this field when it fires, not the
            // text as it was at the time of this change.
            searchText = editable.toString();

            // Debounce: the search runs 500 ms after the last change
            if (!isPodcastMode()) {
                searchHandler.removeMessages(0);
                searchHandler.sendEmptyMessageDelayed(0, 500L);
                return;
            }

            // A single character does not start a podcast search
            if (searchText.length() == 1) {
                return;
            }

            searchHandler.removeMessages(0);
            searchHandler.sendEmptyMessageDelayed(0, 500L);
        }
    };

    private EndlessRecyclerView.Callback radioLoadMoreCallback = new EndlessRecyclerView.Callback() {
        @Override
        public void onLoadMore(int page) {
            loadRadios(page);
        }
    };

    private EndlessRecyclerView.Callback podcastLoadMoreCallback = new EndlessRecyclerView.Callback() {
        @Override
        public void onLoadMore(int page) {
            // Podcast text searches are fetched as one page, so further pages are requested only
            // for the best-podcasts list shown while the field is empty.
            if (TextUtils.isEmpty(searchText)) {
                loadPodcasts(page);
            }
        }
    };

    /**
     * Runs the search scheduled by the text watcher on the main thread. It checks the mode when it
     * fires, so a tab switch during the 500 ms delay sends the search to the newly chosen list.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isPodcastMode()) {
                podcasts.clear();
                podcastAdapter.notifyDataSetChanged();
                loadPodcasts(0);
            } else {
                radios.clear();
                radioAdapter.notifyDataSetChanged();
                loadRadios(0);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void assignObjects() {
        // prepareUI attaches the adapters built here, so this must run before it.
        tabLayout.setItems(TAB_TITLES);

        radios = new ArrayList<>();
        podcasts = new ArrayList<>();

        radioAdapter = new SearchRadioListAdapter(context, radios);
        podcastAdapter = new SearchPodcastListAdapter(context, podcasts);

        // getSerializableExtra returns null for a key that was never put, so the genre fields are
        // null unless the matching start method was used.
        rootGenre = (RadioRootGenre) this.getIntent().getSerializableExtra(EXTRA_ROOT_GENRE);
        genre = (RadioGenre) this.getIntent().getSerializableExtra(EXTRA_GENRE);
        searchType = (SearchType) this.getIntent().getSerializableExtra(EXTRA_SEARCH_TYPE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        if (apiMethod == ApiMethod.SEARCH_RADIO) {
            skvProgress.setVisibility(View.GONE);

            if (success) {
                showRadios((SearchRadioResponse) response);
            }
        } else if (apiMethod == ApiMethod.SEARCH_PODCAST) {
            skvProgress.setVisibility(View.GONE);

            if (success) {
                SearchPodcastResponse searchPodcastResponse = (SearchPodcastResponse) response;
                showPodcasts(searchPodcastResponse.getPodcasts());
            }
        } else if (apiMethod == ApiMethod.GET_BEST_PODCASTS) {
            skvProgress.setVisibility(View.GONE);

            if (success) {
                GetBestPodcastsResponse getBestPodcastsResponse = (GetBestPodcastsResponse) response;
                showPodcasts(getBestPodcastsResponse.getPodcasts());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ibBack) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroyed() {
        // Drops a search still waiting in the handler so it cannot run after the screen is gone.
        super.onDestroyed();
        searchHandler.removeMessages(0);
        KeyboardUtil.hide(activity);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();

        // The first load uses page 0 with no search text yet, so radio mode asks by mode and genre
        // alone and podcast mode shows the best podcasts.
        if (isPodcastMode()) {
            loadPodcasts(0);
        } else {
            loadRadios(0);
        }

        // Only the free search mode opens the keyboard; the other modes start from a fixed list,
        // so the field gives up the focus requested in prepareUI.
        if (searchType == SearchType.NORMAL) {
            KeyboardUtil.show(context, etSearch);
        } else {
            etSearch.clearFocus();
        }
    }

    @Override
    public void prepareUI() {
        updateTabVisibility();
        updateTitle();

        // Both grids use three columns, so a radio page of 18 fills six rows.
        rvRadio.setLayoutManager(new GridLayoutManager(context, 3));
        rvPodcast.setLayoutManager(new GridLayoutManager(context, 3));

        rvRadio.setAdapter(radioAdapter);
        rvPodcast.setAdapter(podcastAdapter);

        rvRadio.setVisibleThreshold(1);
        rvPodcast.setVisibleThreshold(1);

        etSearch.requestFocus();
    }

    @Override
    public void setListeners() {
        ibBack.setOnClickListener(this);
        etSearch.addTextChangedListener(searchTextWatcher);
        rvRadio.setCallback(radioLoadMoreCallback);
        rvPodcast.setCallback(podcastLoadMoreCallback);
        tabLayout.setOnTabSelectListener(tabSelectListener);
    }

    private void updateTitle() {
        // LOCAL_RADIOS formats the user's country name into the title, and the genre modes read
        // rootGenre or genre, which only the matching start method fills in. Any other mode leaves
        // the title text as the layout set it.
        if (searchType == SearchType.PODCAST) {
            tvTitle.setText(R.string.search_activity_title_podcast);
        } else if (searchType == SearchType.NORMAL) {
            tvTitle.setText(R.string.search_activity_title_normal);
        } else if (searchType == SearchType.WORLD_POPULARS) {
            tvTitle.setText(R.string.search_activity_title_world_populars);
        } else if (searchType == SearchType.LOCAL_RADIOS) {
            String countryName = getApp().getUserCountryName();
            tvTitle.setText(getString(R.string.search_activity_title_local_radios, countryName));
        } else if (searchType == SearchType.ROOT_GENRE_RADIOS) {
            tvTitle.setText(rootGenre.getName());
        } else if (searchType == SearchType.GENRE_RADIOS) {
            tvTitle.setText(genre.getName());
        }
    }

    private void loadPodcasts(int page) {
        // Page 0 means a new query, so the old results and the requests still in flight for them
        // are dropped before the request. Later pages append.
        if (page == 0) {
            cancelRequest(ApiMethod.SEARCH_PODCAST);
            cancelRequest(ApiMethod.GET_BEST_PODCASTS);
            podcasts.clear();
            podcastAdapter.notifyDataSetChanged();
        }

        // An empty field, including null before any typing, shows the paged best-podcasts list;
        // any other text runs a text search.
        if (TextUtils.isEmpty(searchText)) {
            loadBestPodcasts(page);
        } else {
            searchPodcasts();
        }
    }

    private void updateTabVisibility() {
        // Tabs appear only in NORMAL mode; every other mode shows a fixed title instead.
        if (searchType == SearchType.NORMAL) {
            tabLayout.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPodcastMode() {
        // PODCAST mode always means podcasts whatever the tab; otherwise the second tab selects
        // them.
        return searchType == SearchType.PODCAST || selectedTabIndex == 1;
    }

    private void loadBestPodcasts(int page) {
        GetBestPodcastsRequest request = new GetBestPodcastsRequest();
        request.setPage(page);
        sendRequest(request);
    }

    private void showRadios(SearchRadioResponse baseResponse) {
        // The position is taken before appending so the insert notice covers only the new items.
        // For example, 18 existing and 18 new give positions 18 to 35.
        int oldPosition = radios.size();
        List<Radio> moreRadios = baseResponse.getRadios();
        radios.addAll(moreRadios);

        rvPodcast.setVisibility(View.GONE);

        // The message appears only when the whole list is empty. An empty later page keeps the
        // shown results and notifies a range of zero items.
        if (radios.isEmpty()) {
            tvError.setText(R.string.search_activity_no_radio_textview);
            tvError.setVisibility(View.VISIBLE);

            rvRadio.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.GONE);
            rvRadio.setVisibility(View.VISIBLE);

            radioAdapter.notifyItemRangeInserted(oldPosition, moreRadios.size());
        }
    }

    private void searchPodcasts() {
        SearchPodcastRequest request = new SearchPodcastRequest();
        request.setSearchText(searchText);
        sendRequest(request);
    }

    private void loadRadios(int page) {
        if (page == 0) {
            // A search for earlier text may still be in flight; its answer must not join this list.
            cancelRequest(ApiMethod.SEARCH_RADIO);
            radios.clear();
            radioAdapter.notifyDataSetChanged();
        }

        skvProgress.setVisibility(View.VISIBLE);

        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSearchText(searchText);
        // Pages hold 18 items at an offset of 18 per page, so page 0 starts at 0 and page 2 covers
        // items 36 to 53. Mode, genre and root genre go with every request, null where the launch
        // gave none.
        searchRequest.setLimit(18);
        searchRequest.setOffset(18 * page);
        searchRequest.setSearchType(searchType);
        searchRequest.setGenre(genre);
        searchRequest.setRootGenre(rootGenre);

        sendRequest(searchRequest);
    }

    private void showPodcasts(List<Podcast> newPodcasts) {
        // Uses the same append-and-notify pattern as showRadios. Both text-search and best-podcast
        // answers land here, so page 0 must clear the list first, which loadPodcasts does.
        int oldPosition = podcasts.size();
        podcasts.addAll(newPodcasts);

        rvRadio.setVisibility(View.GONE);

        if (podcasts.isEmpty()) {
            tvError.setText(R.string.search_activity_no_podcast_textview);
            tvError.setVisibility(View.VISIBLE);

            rvPodcast.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.GONE);
            rvPodcast.setVisibility(View.VISIBLE);

            podcastAdapter.notifyItemRangeInserted(oldPosition, newPodcasts.size());
        }
    }

}
