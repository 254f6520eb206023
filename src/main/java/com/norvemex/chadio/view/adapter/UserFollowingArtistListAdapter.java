/*
 * Shows the artists a user follows in a RecyclerView, one item layout per artist. The myUser flag
 * from setMyUser is read only when a layout is created, so it must be set before holders exist;
 * rows already created keep the old value. Each bind sets the artist and then applies edge-aware
 * horizontal padding from two dimensions resolved in the constructor.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.view.layout.UserFollowingArtistListItemLayout;

import java.util.List;

public class UserFollowingArtistListAdapter extends RecyclerView.Adapter<UserFollowingArtistListAdapter.ViewHolder> {
	private Context context;
	private List<Artist> artists;
	private int smallPadding;
	private int mediumPadding;
	/**
	 * Defaults to false until setMyUser is called.
	 */
	private boolean myUser;
	
	public UserFollowingArtistListAdapter(Context context, final List<Artist> artists) {
		this.context = context;
		this.artists = artists;

		Resources resources = context.getResources();
		smallPadding = resources.getDimensionPixelSize(R.dimen.small_padding);
		mediumPadding = resources.getDimensionPixelSize(R.dimen.medium_padding);
	}
	
	@Override
	public int getItemCount() {
		return artists.size();
	}
	
	public void setMyUser(boolean myUser) {
		this.myUser = myUser;
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Artist artist = artists.get(position);

		UserFollowingArtistListItemLayout itemLayout = holder.itemLayout;
		itemLayout.setArtist(artist);
		
		// Reapplied on every bind because a recycled view may have been padded for a different
		// position before.
		applyPadding(itemLayout, position);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		// The flag is fixed into the layout at creation, not at bind time.
		UserFollowingArtistListItemLayout itemLayout = new UserFollowingArtistListItemLayout(context, myUser);
		return new ViewHolder(itemLayout);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public UserFollowingArtistListItemLayout itemLayout;
		
		public ViewHolder(UserFollowingArtistListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}

	/**
	 * Wider outer padding on the ends and small gaps between rows. With 2 items, position 0 gets
	 * medium left and small right, and position 1 gets small left and medium right; vertical
	 * padding stays 0.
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
