/*
 * Shows a list of artists in a RecyclerView, with one ArtistListItemLayout per row. Each row view
 * is built in code with the adapter's compact flag. Binding hands the artist at that position to
 * the row, which does its own rendering.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Artist;
import com.norvemex.chadio.view.layout.ArtistListItemLayout;

import java.util.List;

public class ArtistListAdapter extends RecyclerView.Adapter<ArtistListAdapter.ViewHolder> {

    private Context context;
    private List<Artist> artists;
    /**
     * Passed to every row when it is created, so all rows of one adapter share the same compact
     * setting for the adapter's whole life.
     */
    private boolean compact;

    public ArtistListAdapter(Context context, List<Artist> artists, boolean compact) {
        this.context = context;
        this.artists = artists;
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Artist artist = artists.get(position);
        holder.itemLayout.setArtist(artist);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArtistListItemLayout layout = new ArtistListItemLayout(context, compact);
        return new ViewHolder(layout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ArtistListItemLayout itemLayout;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The cast needs the holder's view to be an ArtistListItemLayout, which
            // onCreateViewHolder always supplies; any other view throws ClassCastException.
            this.itemLayout = (ArtistListItemLayout) view;
        }
    }
}
