/*
 * Feeds a RecyclerView from a list of recently played entries that can be either radios or
 * podcasts. getItemViewType maps each entry to type 0 for a radio and 1 for anything else.
 * onCreateViewHolder builds a radio or podcast item layout for that type. onBindViewHolder
 * recomputes the type for the same position to cast the holder back. After binding, applyPadding
 * gives the first and last rows a wider outer edge than the gaps between rows.
 */
package com.norvemex.chadio.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.RecentlyPlayed;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;
import com.norvemex.chadio.view.layout.RadioListItemLayout;

import java.util.List;

public class RecentlyPlayedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These hold resource ids, not pixel values; the constructor turns them into pixel sizes once.
	 */
	private final int PADDING_DP_LEFT_EDGE = R.dimen.medium_padding;
	private final int PADDING_DP_AROUND = R.dimen.small_padding;
	
	private Activity activity;
	private List<RecentlyPlayed> recentlyPlayed;
	private int smallPadding;
	private int mediumPadding;
	
	public RecentlyPlayedListAdapter(Context context, final List<RecentlyPlayed> recentlyPlayed) {
		// The cast requires the given context to be an Activity, otherwise construction fails with
		// a ClassCastException.
		this.activity = (Activity)context;
		this.recentlyPlayed = recentlyPlayed;
		
		Resources resources = context.getResources();
		// Pixel sizes are resolved once here for the current display density and reused on every
		// bind.
		smallPadding = resources.getDimensionPixelSize(PADDING_DP_AROUND);
		mediumPadding = resources.getDimensionPixelSize(PADDING_DP_LEFT_EDGE);
	}
	
	@Override
	public int getItemCount() {
		return recentlyPlayed.size();
	}
	
	@Override
	public int getItemViewType(final int position) {
		// Type 0 means radio and 1 means podcast; onCreateViewHolder and onBindViewHolder both
		// rely on these same two numbers.
		return recentlyPlayed.get(position).isRadio() ? 0 : 1;
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RecentlyPlayed recentlyPlayedDTO = recentlyPlayed.get(position);
		
		if (getItemViewType(position) == 0) {
			// The cast holds because RecyclerView only hands back a holder that was created for
			// this position's view type.
			RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
			radioViewHolder.itemLayout.setRadio(recentlyPlayedDTO.getRadio());
		}
		else {
			PodcastViewHolder podcastViewHolder = (PodcastViewHolder) holder;
			podcastViewHolder.itemLayout.setPodcast(recentlyPlayedDTO.getPodcast());
		}
		
		// Padding is set on every bind because holders are recycled, so a view first bound at
		// position 0 would otherwise keep its wide left edge elsewhere.
		applyPadding(holder.itemView, position);
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == 0) {
			RadioListItemLayout itemLayout = new RadioListItemLayout(activity);
			return new RadioViewHolder(itemLayout);
		}
		else {
			PodcastListItemLayout itemLayout = new PodcastListItemLayout(activity);
			return new PodcastViewHolder(itemLayout);
		}
	}
	
	public static class RadioViewHolder extends RecyclerView.ViewHolder {
		public RadioListItemLayout itemLayout;
		
		public RadioViewHolder(RadioListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}
	
	public static class PodcastViewHolder extends RecyclerView.ViewHolder {
		public PodcastListItemLayout itemLayout;
		
		public PodcastViewHolder(PodcastListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}
	
	/**
	 * With 3 items, position 0 gets medium left and small right, position 2 gets small left and
	 * medium right, and position 1 gets small on both sides. A single item only matches the first
	 * branch, so its right edge stays small; vertical padding is always 0.
	 */
	private void applyPadding(View view, int position) {
		if (position == 0) {
			view.setPadding(mediumPadding, 0, smallPadding, 0);
		} else if (position == getItemCount() - 1) {
			view.setPadding(smallPadding, 0, mediumPadding, 0);
		} else {
			view.setPadding(smallPadding, 0, smallPadding, 0);
		}
	}
	
}
