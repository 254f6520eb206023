/*
 * Lets one static layout resource sit in a RecyclerView as a single row. The view is inflated when
 * a holder is created and is never rebound with data.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Adapter with a single item inflated from the given layout.
 */

public class LayoutAsListAdapter extends RecyclerView.Adapter<LayoutAsListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private int layoutId;

    public LayoutAsListAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Nothing to bind, because the inflated layout has no data that depends on position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated against the parent with attachToRoot set to false, so its layout
        // params are built for the parent's type while RecyclerView attaches the view itself.
        View view = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

}
