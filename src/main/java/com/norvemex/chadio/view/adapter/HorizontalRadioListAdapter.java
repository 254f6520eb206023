/*
 * Shows radios in a RecyclerView with RadioListItemLayout rows. The padding sizes are resolved
 * once, in the constructor, from dimension resources. Each bind sets the row's radio and then its
 * left and right padding by position, so the first and last rows get wider outer padding.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.layout.RadioListItemLayout;

import java.util.List;

public class HorizontalRadioListAdapter extends RecyclerView.Adapter<HorizontalRadioListAdapter.ViewHolder> {
    private Context context;
    private List<Radio> radios;
    private int smallPadding;
    private int mediumPadding;

    public HorizontalRadioListAdapter(Context context, List<Radio> radios) {
        this.context = context;
        this.radios = radios;
        this.smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
        this.mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);
    }

    /**
     * With two radios, position 0 gets (medium, small) and position 1 gets (small, medium).
     * Position 0 can only match the first branch, so a one-item list has small right padding.
     */
    private void applyPadding(View view, int position) {
        if (position == 0) {
            view.setPadding(mediumPadding, 0, smallPadding, 0);
        } else if (position == radios.size() - 1) {
            view.setPadding(smallPadding, 0, mediumPadding, 0);
        } else {
            view.setPadding(smallPadding, 0, smallPadding, 0);
        }
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Radio radio = radios.get(position);
        RadioListItemLayout itemLayout = viewHolder.itemLayout;
        itemLayout.setRadio(radio);
        applyPadding(itemLayout, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioListItemLayout itemLayout = new RadioListItemLayout(context);
        return new ViewHolder(itemLayout);
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter. Its
     * package-visible itemLayout field is read directly in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RadioListItemLayout itemLayout;

        public ViewHolder(RadioListItemLayout customView) {
            super(customView);
            this.itemLayout = customView;
        }
    }
}
