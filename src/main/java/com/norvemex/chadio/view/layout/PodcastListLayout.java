/*
 * A home-screen section that lists podcasts horizontally, with a "see all" button. Setup is split
 * over hooks overridden from BaseLayout: assignObjects creates the list and its adapter, prepareUI
 * attaches a horizontal layout manager and the adapter to the RecyclerView, setListeners wires the
 * button, and getLayoutId names the layout. A successful HOME response shows the section with its
 * podcasts, or hides it when there are none.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.view.adapter.PodcastListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout displaying a horizontal {@link RecyclerView RecyclerView} list of
 * podcasts from the home API response.
 *
 * @see PodcastListItemLayout
 */
public class PodcastListLayout extends BaseLayout implements View.OnClickListener {

    /**
     * Created once in assignObjects and then refilled in place, never replaced, so it stays the
     * list the adapter was constructed with.
     */
    private List<Podcast> podcasts;
    private PodcastListAdapter adapter;

    @BindView(R.id.btnSeeAll)
    Button btnSeeAll;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;
    @BindView(R.id.spvProgress)
    SpinKitView spvProgress;

    public PodcastListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void setHomeResponse(HomeResponse homeResponse) {
        // A null response changes nothing; a null or empty list hides the whole section.
        if (homeResponse != null) {

            List<Podcast> podcasts = homeResponse.getPodcasts();

            if (podcasts == null || podcasts.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                setPodcasts(podcasts);
            }
        }
    }

    private void setPodcasts(List<Podcast> podcasts) {
        // Clears and refills the same list, then notifies the adapter to redraw every item.
        this.podcasts.clear();
        this.podcasts.addAll(podcasts);
        adapter.notifyDataSetChanged();

        // Only reached from setHomeResponse with a non-empty list, so the empty-list text ends up
        // hidden and the progress spinner is dismissed.
        tvEmptyListError.setVisibility(this.podcasts.isEmpty() ? VISIBLE : GONE);
        spvProgress.setVisibility(GONE);
    }

    @Override
    public void assignObjects() {
        super.assignObjects();
        podcasts = new ArrayList<>();
        // prepareUI reads adapter, so this hook has to run before it.
        adapter = new PodcastListAdapter(getContext(), podcasts);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_podcast_list;
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {

        if (method == ApiMethod.HOME && success) {
            setHomeResponse((HomeResponse) response);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the search screen preset to podcasts.
        if (v == btnSeeAll)
            SearchActivity.start(activity, SearchType.PODCAST);
    }

    @Override
    public void prepareUI() {
        super.prepareUI();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        btnSeeAll.setOnClickListener(this);
    }
}
