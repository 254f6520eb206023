/*
 * Shows NowPlaying entries in a RecyclerView using NowPlayingListItemLayout rows. The padding
 * sizes are read once from dimension resources. Each bind sets the row's entry and then its left
 * and right padding by position, with wider outer padding at the two ends of the list.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.view.layout.NowPlayingListItemLayout;

import java.util.List;

public class NowPlayingListAdapter extends RecyclerView.Adapter<NowPlayingListAdapter.ViewHolder> {
    private Context context;
    private List<NowPlaying> nowPlayingList;
    private int smallPadding;
    private int mediumPadding;

    public interface Callback {
        void onItemClick(NowPlaying nowPlaying);
    }

    public NowPlayingListAdapter(Context context, List<NowPlaying> nowPlayingList) {
        this.context = context;
        this.nowPlayingList = nowPlayingList;
        this.smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
        this.mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);
    }

    /**
     * Position 0 gets medium padding on the left and small on the right, the last position gets
     * small on the left and medium on the right, and all others get small on both sides. With five
     * items: 0 is (medium, small), 1 to 3 are (small, small), and 4 is (small, medium). In a
     * one-item list, position 0 matches the first branch, so its right side stays small.
     */
    private void applyPadding(View view, int position) {
        if (position == 0) {
            view.setPadding(mediumPadding, 0, smallPadding, 0);
        } else if (position == nowPlayingList.size() - 1) {
            view.setPadding(smallPadding, 0, mediumPadding, 0);
        } else {
            view.setPadding(smallPadding, 0, smallPadding, 0);
        }
    }

    @Override
    public int getItemCount() {
        return nowPlayingList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        NowPlaying nowPlaying = nowPlayingList.get(position);
        NowPlayingListItemLayout itemLayout = viewHolder.itemLayout;
        itemLayout.setNowPlaying(nowPlaying);
        // Runs after setNowPlaying on every bind, because a recycled row may carry padding from
        // another position.
        applyPadding(itemLayout, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NowPlayingListItemLayout itemLayout = new NowPlayingListItemLayout(context);
        return new ViewHolder(itemLayout);
    }

    /**
     * This is an inner class, not a static one, so every holder refers to its adapter. The
     * package-visible itemLayout field is read directly when binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        NowPlayingListItemLayout itemLayout;

        public ViewHolder(NowPlayingListItemLayout customView) {
            super(customView);
            this.itemLayout = customView;
        }
    }
}
