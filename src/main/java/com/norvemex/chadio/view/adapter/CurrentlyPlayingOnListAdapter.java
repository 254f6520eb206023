/*
 * Shows NowPlaying entries in a RecyclerView using CurrentlyPlayingOnListItemLayout rows. The
 * padding sizes are read from dimension resources once, in the constructor. On each bind the row
 * gets its entry, then left and right padding chosen by its position, so the two outer ends of the
 * list get wider padding.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.view.layout.CurrentlyPlayingOnListItemLayout;

import java.util.List;

public class CurrentlyPlayingOnListAdapter extends RecyclerView.Adapter<CurrentlyPlayingOnListAdapter.ViewHolder> {
    private Context context;
    private List<NowPlaying> nowPlayingList;
    private int smallPadding;
    private int mediumPadding;

    public CurrentlyPlayingOnListAdapter(Context context, List<NowPlaying> nowPlayingList) {
        this.context = context;
        this.nowPlayingList = nowPlayingList;
        this.smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
        this.mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);
    }

    /**
     * The first row gets medium padding on the left, the last row gets medium padding on the
     * right, and all other rows get small padding on both sides. With three items, position 0 gets
     * (medium, small), 1 gets (small, small) and 2 gets (small, medium). With a single item,
     * position 0 takes the first branch, so its right side stays small.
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
        CurrentlyPlayingOnListItemLayout itemLayout = viewHolder.itemLayout;
        itemLayout.setNowPlaying(nowPlayingList.get(position));
        // Padding is set on every bind because a recycled row may still carry the padding of
        // another position.
        applyPadding(itemLayout, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CurrentlyPlayingOnListItemLayout itemLayout = new CurrentlyPlayingOnListItemLayout(context);
        return new ViewHolder(itemLayout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CurrentlyPlayingOnListItemLayout itemLayout;

        public ViewHolder(CurrentlyPlayingOnListItemLayout itemLayout) {
            super(itemLayout);
            this.itemLayout = itemLayout;
        }
    }
}
