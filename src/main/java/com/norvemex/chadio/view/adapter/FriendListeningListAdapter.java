/*
 * Shows FriendListening entries in a RecyclerView using FriendListeningListItemLayout rows. The
 * padding sizes come from dimension resources and are read once, in the constructor. Each bind
 * sets the row's entry and then its left and right padding by position, which gives the outer ends
 * wider padding than the gaps between rows.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.FriendListening;
import com.norvemex.chadio.view.layout.FriendListeningListItemLayout;

import java.util.List;

public class FriendListeningListAdapter extends RecyclerView.Adapter<FriendListeningListAdapter.ViewHolder> {
    private Context context;
    private List<FriendListening> listenings;
    private int smallPadding;
    private int mediumPadding;

    public FriendListeningListAdapter(Context context, List<FriendListening> listenings) {
        this.context = context;
        this.listenings = listenings;
        this.smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
        this.mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);
    }

    /**
     * Position 0 gets medium padding on the left and small on the right, the last position gets
     * small on the left and medium on the right, and every other position gets small on both
     * sides. For four items: 0 is (medium, small), 1 and 2 are (small, small), and 3 is (small,
     * medium). A single item is treated as first, not last.
     */
    private void applyPadding(View view, int position) {
        if (position == 0) {
            view.setPadding(mediumPadding, 0, smallPadding, 0);
        } else if (position == listenings.size() - 1) {
            view.setPadding(smallPadding, 0, mediumPadding, 0);
        } else {
            view.setPadding(smallPadding, 0, smallPadding, 0);
        }
    }

    @Override
    public int getItemCount() {
        return listenings.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        FriendListening friendListening = listenings.get(position);
        viewHolder.itemLayout.setFriendListening(friendListening);
        // Padding is reapplied on each bind because recycled rows keep whatever padding their
        // previous position had.
        applyPadding(viewHolder.itemLayout, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FriendListeningListItemLayout itemLayout = new FriendListeningListItemLayout(context);
        return new ViewHolder(itemLayout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FriendListeningListItemLayout itemLayout;

        public ViewHolder(FriendListeningListItemLayout itemLayout) {
            super(itemLayout);
            this.itemLayout = itemLayout;
        }
    }
}
