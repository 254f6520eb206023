/*
 * Shows a podcast's episodes in a RecyclerView, followed by one extra row that is a load-more
 * button. The view type decides which row layout is built and how it is bound. Episode rows get
 * the current podcast, their episode and an ad flag, while the button row gets the callback. The
 * podcast is set separately through setPodcast and read at bind time.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.view.layout.EpisodeListItemLayout;
import com.norvemex.chadio.view.layout.EpisodeLoadMoreButtonLayout;

import java.util.List;

public class EpisodeListAdapter extends RecyclerView.Adapter<EpisodeListAdapter.ViewHolder> {
    private static final int VIEW_TYPE_EPISODE = 0;
    private static final int VIEW_TYPE_LOAD_MORE = 1;

    private Context context;
    private List<Episode> episodes;
    private Podcast podcast;
    private EpisodeLoadMoreButtonLayout.Callback callback;

    public EpisodeListAdapter(Context context, List<Episode> episodes, EpisodeLoadMoreButtonLayout.Callback callback) {
        this.context = context;
        this.episodes = episodes;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1, and the only row, position 0, is the button.
        return episodes.size() + 1; // plus 1 for Load button
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) { // last position for Load button
            return VIEW_TYPE_LOAD_MORE;
        }
        return VIEW_TYPE_EPISODE;
    }

    /**
     * Does not notify the adapter, so rows already bound keep the previous podcast until they are
     * bound again; rows bound before the first call receive null.
     */
    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_EPISODE) {
            // ads at position 2 and every fifth position from 10 on
            boolean adVisible = position == 2 || (position != 0 && position != 5 && position % 5 == 0);
            EpisodeListItemLayout itemLayout = (EpisodeListItemLayout) viewHolder.view;
            // Episode positions run from 0 to size - 1, because the last position is the button,
            // so this get stays within the list.
            Episode episode = episodes.get(position);
            itemLayout.setPodcastAndEpisode(podcast, episode);
            itemLayout.setAdVisible(adVisible);
        } else if (viewType == VIEW_TYPE_LOAD_MORE) {
            EpisodeLoadMoreButtonLayout itemLayout = (EpisodeLoadMoreButtonLayout) viewHolder.view;
            itemLayout.setCallback(callback);
        }
    }

    @NonNull
    @Override
    public EpisodeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EPISODE) {
            EpisodeListItemLayout itemLayout = new EpisodeListItemLayout(context);
            return new ViewHolder(itemLayout);
        }
        // Any view type other than VIEW_TYPE_EPISODE gets the button layout.
        EpisodeLoadMoreButtonLayout buttonLayout = new EpisodeLoadMoreButtonLayout(context);
        return new ViewHolder(buttonLayout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
        }
    }
}
