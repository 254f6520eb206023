package com.norvemex.chadio.controller.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.base.BaseFragment;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.request.GetPodcastEpisodesRequest;
import com.norvemex.chadio.model.request.GetPodcastOldEpisodesRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetPodcastEpisodesResponse;
import com.norvemex.chadio.model.response.GetPodcastOldEpisodesResponse;
import com.norvemex.chadio.view.adapter.EpisodeListAdapter;
import com.norvemex.chadio.view.layout.EpisodeLoadMoreButtonLayout;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of PodcastActivity: the podcast's episodes, newest first, ending in a load-more button
 * that appends the episodes published before the last one shown.
 */
public class EpisodesFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    private Podcast podcast;
    private List<Episode> episodes;
    private EpisodeListAdapter adapter;

    private EpisodeLoadMoreButtonLayout.Callback loadMoreCallback = new EpisodeLoadMoreButtonLayout.Callback() {
        @Override
        public void onLoadMoreButtonClick() {
            loadOldEpisodes();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_podcast_episodes;
    }

    @Override
    public void assignObjects() {
        // PodcastActivity has its podcast from its own assignObjects, before the pager makes this
        // page.
        podcast = ((PodcastActivity) getActivity()).getPodcast();
        episodes = new ArrayList<>();
        // The adapter is given this same list, so every change to episodes must be followed by a
        // notify call.
        adapter = new EpisodeListAdapter(context, episodes, loadMoreCallback);
        adapter.setPodcast(podcast);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean isSuccess) {
        if (apiMethod == ApiMethod.GET_PODCAST_EPISODES) {
            // The spinner is hidden on failure as well as on success.
            skvProgress.setVisibility(View.GONE);

            if (isSuccess) {
                // The first page replaces whatever is held, so a reload shows the current
                // listened state of every episode.
                episodes.clear();
                episodes.addAll(((GetPodcastEpisodesResponse) baseResponse).getEpisodes());
                adapter.notifyDataSetChanged();
            }
            // On failure the old list stays, and the error text shows only if nothing is listed.
            tvEmptyListError.setVisibility(episodes.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (apiMethod == ApiMethod.GET_PODCAST_OLD_EPISODES && isSuccess) {
            // The load-more button restores itself on this answer; an empty page adds nothing.
            List<Episode> oldEpisodes = ((GetPodcastOldEpisodesResponse) baseResponse).getEpisodes();
            // Taken before addAll: with 20 listed and 10 arriving, positions 20 to 29 are
            // inserted. An empty page inserts a zero-size range.
            int start = episodes.size();

            episodes.addAll(oldEpisodes);
            adapter.notifyItemRangeInserted(start, oldEpisodes.size());
        }
    }

    /**
     * Episodes are loaded on every start, so coming back from an episode's detail screen shows a
     * listened or unlistened mark made there.
     */
    @Override
    public void onStarted() {
        super.onStarted();

        // onStart comes after onViewCreated, so the views, list and podcast exist here.
        loadEpisodes();
    }

    @Override
    public void prepareUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        tvEmptyListError.setVisibility(View.GONE);
    }

    private void loadEpisodes() {
        // The spinner shows only while nothing is listed yet.
        if (episodes.isEmpty()) {
            skvProgress.setVisibility(View.VISIBLE);
        }

        GetPodcastEpisodesRequest request = new GetPodcastEpisodesRequest();
        request.setPodcastId(podcast.getId());
        sendRequest(request);
    }

    /**
     * Asks for the episodes published before the oldest one listed, or before now when none is.
     */
    private void loadOldEpisodes() {
        // The list is newest first, so its last item is the oldest one shown.
        long nextEpisodePubDate = episodes.isEmpty()
                ? System.currentTimeMillis()
                : episodes.get(episodes.size() - 1).getPublishDate();

        GetPodcastOldEpisodesRequest request = new GetPodcastOldEpisodesRequest();
        request.setPodcastId(podcast.getId());
        request.setNextEpisodePubDate(nextEpisodePubDate);
        sendRequest(request);
    }
}
