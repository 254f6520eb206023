/*
 * Shows a horizontal list of now-playing entries taken from HOME API responses. assignObjects
 * creates the backing list and the adapter, and prepareUI attaches that adapter to the
 * RecyclerView, so assignObjects must run first. onApiResponseReceive hands each successful HOME
 * response to setHomeResponse, which refills the list and sets visibility.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.view.adapter.NowPlayingListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class NowPlayingListLayout extends BaseLayout {
    @BindView(R.id.btnSeeAll)
    Button btnSeeAll;

    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;
    
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.spvProgress)
    SpinKitView spvProgress;

    @BindView(R.id.equalizerView)
    EqualizerView equalizerView;

    private NowPlayingListAdapter adapter;

    private List<NowPlaying> nowPlayings;

    public NowPlayingListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void assignObjects() {
        super.assignObjects();
        nowPlayings = new ArrayList<>();
        adapter = new NowPlayingListAdapter(getContext(), nowPlayings);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.layout_now_playing_list;
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse apiResponse, boolean success) {
        // Other methods and failed HOME calls are ignored, so a failure keeps the previous list
        // and leaves the progress spinner as it was.
        if (method == ApiMethod.HOME && success) {
            setHomeResponse((HomeResponse) apiResponse);
        }
    }

    @Override
    public void prepareUI() {
        super.prepareUI();
        // The "see all" button is hidden every time the UI is prepared.
        btnSeeAll.setVisibility(GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        equalizerView.animateBars();
    }

    public void setHomeResponse(HomeResponse homeResponse) {
        // A null response changes nothing, not even the spinner.
        if (homeResponse != null) {
            List<NowPlaying> list = homeResponse.getNowPlayings();
            // The list is cleared and refilled in place, not replaced, so it stays the same object
            // that was handed to the adapter in assignObjects.
            nowPlayings.clear();
            if (list != null && !list.isEmpty()) {
                nowPlayings.addAll(list);
                setVisibility(VISIBLE);
            } else {
                // For a null or empty list the whole layout is hidden, so the empty-list message
                // made visible below sits inside a gone parent.
                setVisibility(GONE);
            }
            adapter.notifyDataSetChanged();
            tvEmptyListError.setVisibility(nowPlayings.isEmpty() ? VISIBLE : GONE);
            // The spinner is hidden once any non-null response arrives, whether or not it had
            // entries.
            spvProgress.setVisibility(GONE);
        }
    }
}
