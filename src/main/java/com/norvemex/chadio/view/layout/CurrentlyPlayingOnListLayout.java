/*
 * Shows a horizontal list of stations playing something now, with a progress spinner, an
 * empty-state message, and an animated equalizer when entries exist. setType picks the empty-state
 * text for an artist or a song lookup. setNowPlayings hides the spinner and switches between the
 * empty state and the list. The context must be a BaseActivity, since it is cast and later handed
 * to the adapter.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.view.adapter.CurrentlyPlayingOnListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.List;

public class CurrentlyPlayingOnListLayout extends FrameLayout {

    /**
     * setType treats any value other than TYPE_FOR_ARTIST as the song case, for example 1 or 7.
     */
    public static final int TYPE_FOR_ARTIST = 0;
    public static final int TYPE_FOR_SONG = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.spvProgress)
    SpinKitView spvProgress;

    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    @BindView(R.id.equalizerView)
    EqualizerView equalizerView;

    private BaseActivity baseActivity;

    public CurrentlyPlayingOnListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        baseActivity = (BaseActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_currently_playing_list, this, true);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The equalizer stays hidden until setNowPlayings reports at least one entry.
        equalizerView.setVisibility(GONE);
    }

    public void setNowPlayings(List<NowPlaying> nowPlayings) {
        // The spinner is hidden in both branches, so an empty result also ends the loading state.
        spvProgress.setVisibility(GONE);
        // The list must not be null. For empty input the equalizer is stopped and hidden and the
        // error text replaces the list.
        if (nowPlayings.isEmpty()) {
            equalizerView.stopBars();
            equalizerView.setVisibility(GONE);
            tvEmptyListError.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            equalizerView.animateBars();
            equalizerView.setVisibility(VISIBLE);
            tvEmptyListError.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // Each call builds a new adapter over the given list, replacing any earlier one.
            CurrentlyPlayingOnListAdapter adapter = new CurrentlyPlayingOnListAdapter(baseActivity, nowPlayings);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setType(int currentlyPlayingOnType) {
        // Only the text changes here. Whether it shows is decided by setNowPlayings, so the calls
        // may come in either order.
        if (currentlyPlayingOnType == TYPE_FOR_ARTIST) {
            tvEmptyListError.setText(R.string.currently_playing_on_layout_empty_state_textview_for_artist);
        } else {
            tvEmptyListError.setText(R.string.currently_playing_on_layout_empty_state_textview_for_song);
        }
    }
}
