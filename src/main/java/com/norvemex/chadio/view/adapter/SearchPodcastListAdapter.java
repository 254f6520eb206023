/*
 * Shows a list of podcasts in a RecyclerView with one PodcastListItemLayout per row. All rows
 * share a single view type, so onCreateViewHolder ignores viewType and builds the layout in code
 * from the stored context. onBindViewHolder passes the podcast at the bound position into the
 * recycled layout.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;

import java.util.List;

public class SearchPodcastListAdapter extends RecyclerView.Adapter<SearchPodcastListAdapter.ViewHolder> {
	private Context context;
	private List<Podcast> podcasts;
	
	public SearchPodcastListAdapter(final Context context, final List<Podcast> podcasts) {
		this.context = context;
		this.podcasts = podcasts;
	}
	
	@Override
	public int getItemCount() {
		return podcasts.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Podcast podcast = podcasts.get(position);
		holder.itemLayout.setPodcast(podcast);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		PodcastListItemLayout itemLayout = new PodcastListItemLayout(context);
		return new ViewHolder(itemLayout);
	}
	
	/**
	 * Keeps a typed reference to the row layout so binding needs no cast or view lookup.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public PodcastListItemLayout itemLayout;
		
		public ViewHolder(PodcastListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}
}
