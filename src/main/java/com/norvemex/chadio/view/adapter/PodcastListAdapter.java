/*
 * Shows podcasts in a RecyclerView using PodcastListItemLayout rows built from the adapter's
 * Activity. Binding gives each row its podcast, along with its position and the list size, so the
 * row layout can adapt to where it sits in the list.
 */
package com.norvemex.chadio.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;

import java.util.List;

public class PodcastListAdapter extends RecyclerView.Adapter<PodcastListAdapter.ViewHolder> {

    private Activity activity;
    private List<Podcast> podcasts;

    public PodcastListAdapter(Context context, List<Podcast> podcasts) {
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.podcasts = podcasts;
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Podcast podcast = podcasts.get(position);
        PodcastListItemLayout itemLayout = viewHolder.itemLayout;
        itemLayout.setPodcast(podcast);
        // Called on each bind so a recycled row learns its current place, for example position 3
        // of size 10.
        itemLayout.setPosition(position, podcasts.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PodcastListItemLayout itemLayout = new PodcastListItemLayout(activity);
        return new ViewHolder(itemLayout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public PodcastListItemLayout itemLayout;

        public ViewHolder(PodcastListItemLayout itemLayout) {
            super(itemLayout);
            this.itemLayout = itemLayout;
        }
    }

}
