/*
 * Shows a user's recently played entries in a RecyclerView, using a single layout type. Each whole
 * entry goes to the layout's setRecentlyPlayed, so there is no per-type split of holders here.
 * After binding, applyPadding sets horizontal padding from small and medium dimensions resolved
 * once in the constructor, widening the outer edge of the first and last rows.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.RecentlyPlayed;
import com.norvemex.chadio.view.layout.UserRecentlyPlayedListItemLayout;

import java.util.List;

public class UserRecentlyPlayedListAdapter extends  RecyclerView.Adapter<UserRecentlyPlayedListAdapter.ViewHolder> {

	private Context context;
	private List<RecentlyPlayed> recentlyPlayed;
	private int smallPadding;
	private int mediumPadding;

	public UserRecentlyPlayedListAdapter(Context context, List<RecentlyPlayed> recentlyPlayed) {
		this.context = context;
		this.recentlyPlayed = recentlyPlayed;

		Resources resources = context.getResources();
		smallPadding = resources.getDimensionPixelSize(R.dimen.small_padding);
		// Both sizes are in pixels for the current density, so binding does no resource lookups.
		mediumPadding = resources.getDimensionPixelSize(R.dimen.medium_padding);
	}

	@Override
	public int getItemCount() {
		return recentlyPlayed.size();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		RecentlyPlayed recentlyPlayedDTO = recentlyPlayed.get(position);

		UserRecentlyPlayedListItemLayout itemLayout = holder.itemLayout;
		// The entry is passed as-is; any radio-versus-podcast handling happens inside the layout.
		itemLayout.setRecentlyPlayed(recentlyPlayedDTO);

		// Runs on every bind because holders move between positions when recycled.
		applyPadding(itemLayout, position);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		UserRecentlyPlayedListItemLayout itemLayout = new UserRecentlyPlayedListItemLayout(context);
		return new ViewHolder(itemLayout);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public UserRecentlyPlayedListItemLayout itemLayout;

		public ViewHolder(UserRecentlyPlayedListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}

	}

	/**
	 * For 4 items, position 0 gets medium left and small right, position 3 gets small left and
	 * medium right, and positions 1 and 2 get small on both sides. Top and bottom padding are
	 * always 0.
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
