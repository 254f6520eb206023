/*
 * Lists radio genres by name in a RecyclerView with search filtering, and reports taps through
 * Callback. setGenres sorts the given list by name, ignoring case, then builds the filtered list.
 * setSearchText stores the query and refilters once genres exist. Rows are bound only from the
 * filtered list, and each tapped row reports the genre stored in its tag.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.RadioGenre;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RadioGenreListAdapter extends RecyclerView.Adapter<RadioGenreListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<RadioGenre> genres;
    /**
     * Holds the rows actually shown. It is cleared and refilled on every filter, and getItemCount
     * reads its size.
     */
    private List<RadioGenre> filteredGenres;
    private String searchText;
    private Callback callback;

    public interface Callback {
        void onItemClick(RadioGenre genre);
    }

    public RadioGenreListAdapter(Context context, Callback callback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        filteredGenres = new ArrayList<>();
    }

    /**
     * Sorts the list passed to setGenres in place, so the caller's own list is reordered too.
     */
    private void sortGenres() {
        Collections.sort(genres, new Comparator<RadioGenre>() {
            @Override
            public int compare(RadioGenre genre1, RadioGenre genre2) {
                return genre1.getName().compareToIgnoreCase(genre2.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredGenres.size();
    }

    public void setGenres(List<RadioGenre> genres) {
        // Must not be null, because sorting and filtering both iterate over it.
        this.genres = genres;
        sortGenres();
        filterGenres();
    }

    public void setSearchText(String text) {
        this.searchText = text;
        // Before any genres are set, the text is only stored; setGenres applies it later.
        if (genres != null) {
            filterGenres();
        }
    }

    private void filterGenres() {
        filteredGenres.clear();
        // A null or empty query shows every genre.
        if (TextUtils.isEmpty(searchText)) {
            filteredGenres.addAll(genres);
        } else {
            for (RadioGenre genre : genres) {
                // A case-insensitive substring match: searching "ro" keeps "Rock" and "Retro" but
                // drops "Jazz".
                if (genre.getName().toLowerCase().contains(searchText.toLowerCase())) {
                    filteredGenres.add(genre);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        RadioGenre genre = filteredGenres.get(position);
        viewHolder.nameView.setTag(genre);
        viewHolder.nameView.setText(genre.getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_radio_genre_list, null);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder and reads the genre from the view's tag at
        // click time, so a recycled holder reports the genre it is currently bound to.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioGenre genre = (RadioGenre) view.getTag();
                callback.onItemClick(genre);
            }
        });
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvGenreName);
        }
    }
}
