/*
 * Shows a user's liked songs in a RecyclerView, one item layout per song. setMyUser stores a flag
 * that is only passed in when a layout is constructed, so it needs to be set before the
 * RecyclerView creates its holders. Each bind sets the song and then recomputes horizontal
 * padding, using pixel sizes resolved once from dimension resources.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.Song;
import com.norvemex.chadio.view.layout.UserLikedSongListItemLayout;

import java.util.List;

public class UserLikedSongListAdapter extends RecyclerView.Adapter<UserLikedSongListAdapter.ViewHolder> {
	private Context context;
	private List<Song> songs;
	private int smallPadding;
	private int mediumPadding;
	/**
	 * False unless setMyUser is called; bind never reads it.
	 */
	private boolean myUser;
	
	public UserLikedSongListAdapter(Context context, final List<Song> songs) {
		this.context = context;
		this.songs = songs;

		Resources resources = context.getResources();
		smallPadding = resources.getDimensionPixelSize(R.dimen.small_padding);
		mediumPadding = resources.getDimensionPixelSize(R.dimen.medium_padding);
	}
	
	@Override
	public int getItemCount() {
		return songs.size();
	}
	
	public void setMyUser(boolean myUser) {
		this.myUser = myUser;
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Song song = songs.get(position);

		UserLikedSongListItemLayout itemLayout = holder.itemLayout;
		itemLayout.setSong(song);
		
		// Padding must be set on every bind, since recycled views carry whatever padding their
		// last position needed.
		applyPadding(itemLayout, position);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		UserLikedSongListItemLayout itemLayout = new UserLikedSongListItemLayout(context, myUser);
		return new ViewHolder(itemLayout);
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public UserLikedSongListItemLayout itemLayout;
		
		public ViewHolder(UserLikedSongListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}

	/**
	 * The first item gets medium left padding and the last gets medium right padding, with small
	 * padding elsewhere. In a list of one, only the first branch runs, so the right side stays
	 * small.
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
