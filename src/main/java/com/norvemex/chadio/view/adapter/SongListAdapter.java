/*
 * Lists songs in a RecyclerView, one SongListItemLayout per row. The two display flags given to
 * the constructor are fixed for the adapter's lifetime and passed into every layout it creates, so
 * all rows share one display mode. Binding only swaps in the song for the position.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.view.layout.SongListItemLayout;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {
	private Context context;
	private List<Song> songs;
	/**
	 * Neither flag has a setter, so a different display mode needs a new adapter.
	 */
	private boolean isCompact;
	private boolean showDetails;
	
	public SongListAdapter(final Context context, List<Song> songs, boolean isCompact, boolean showDetails) {
		this.context = context;
		this.songs = songs;
		this.isCompact = isCompact;
		this.showDetails = showDetails;
	}
	
	@Override
	public int getItemCount() {
		return songs.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
		Song song = songs.get(position);
		holder.itemLayout.setSong(song);
	}
	
	@NonNull
	@Override
	public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		SongListItemLayout itemLayout = new SongListItemLayout(context, isCompact, showDetails);
		return new SongViewHolder(itemLayout);
	}
	
	static class SongViewHolder extends RecyclerView.ViewHolder {
		private SongListItemLayout itemLayout;
		
		/**
		 * Accepts any View but casts it to SongListItemLayout, so any other view type throws a
		 * ClassCastException; onCreateViewHolder always passes the right type.
		 */
		public SongViewHolder(@NonNull final View itemView) {
			super(itemView);
			
			itemLayout = (SongListItemLayout) itemView;
		}
	}
}
