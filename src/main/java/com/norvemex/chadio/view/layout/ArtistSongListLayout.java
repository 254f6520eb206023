/*
 * Pages through an artist's songs in a vertical list with a load-more button. BaseLayout's
 * constructor inflates the layout, then runs assignObjects (fresh list and adapter), setListeners
 * (button click) and prepareUI (attaching the adapter), in that order. setGeniusId stores the id
 * and requests the current page. Each successful GET_ARTIST_SONGS response appends to the shared
 * list, refreshes the adapter and advances the page. A failure leaves the page unchanged so it can
 * be requested again.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.model.request.GetArtistSongsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetArtistSongsResponse;
import com.norvemex.chadio.view.adapter.SongListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongListLayout extends BaseLayout implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btnLoadMore)
    Button btnLoadMore;

    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    private SongListAdapter adapter;
    private List<Song> songs;
    private int geniusId;
    /**
     * Pages start at 1 and advance only after a successful response.
     */
    private int page = 1;

    public ArtistSongListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_artist_song_list;
    }

    private void loadSongs() {
        GetArtistSongsRequest request = new GetArtistSongsRequest();
        request.setArtistGeniusId(geniusId);
        request.setPage(page);
        sendRequest(request);
    }

    @Override
    public void assignObjects() {
        super.assignObjects();
        songs = new ArrayList<>();
        // The adapter holds this same list object, which later responses append to, so
        // notifyDataSetChanged is enough to show new items.
        adapter = new SongListAdapter(context, songs, false, true);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
        // Responses for any other API method are ignored.
        if(method == ApiMethod.GET_ARTIST_SONGS) {
            if(success) {
                GetArtistSongsResponse artistSongsResponse = (GetArtistSongsResponse) response;
                // This local list shadows the field; the field is the one the adapter shows.
                List<Song> songs = artistSongsResponse.getSongs();
                this.songs.addAll(songs);
                adapter.notifyDataSetChanged();
                skvProgress.setVisibility(GONE);

                // An empty page leaves the button hidden, which ends paging. Example: page 3
                // returns no songs, so the button stays INVISIBLE after the click and page becomes
                // 4.
                if(!songs.isEmpty()) {
                    btnLoadMore.setVisibility(VISIBLE);
                }

                page++;
            } else {
                // Load more comes back so the same page can be asked for again.
                skvProgress.setVisibility(GONE);
                btnLoadMore.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnLoadMore) {
            skvProgress.setVisibility(VISIBLE);
            // INVISIBLE keeps the button's space in the layout, and the button cannot be tapped
            // again while the request is in flight.
            btnLoadMore.setVisibility(INVISIBLE);
            loadSongs();
        }
    }

    @Override
    public void prepareUI() {
        super.prepareUI();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setGeniusId(int geniusId) {
        // The page and list are not reset here. A second call continues from the current page and
        // appends to the same list.
        this.geniusId = geniusId;
        loadSongs();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        btnLoadMore.setOnClickListener(this);
    }
}
