/*
 * Shows a list of radios in a RecyclerView with one RadioListItemLayout per row. Every row has the
 * same type, so the layout is built in code without inflation or a parent. Each bind only hands
 * the radio at that position to the reused layout.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.layout.RadioListItemLayout;

import java.util.List;

public class SearchRadioListAdapter extends RecyclerView.Adapter<SearchRadioListAdapter.ViewHolder> {
	private Context context;
	private List<Radio> radios;
	
	public SearchRadioListAdapter(Context context, List<Radio> radios) {
		this.context = context;
		this.radios = radios;
	}
	
	@Override
	public int getItemCount() {
		return radios.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		Radio radio = radios.get(position);
		holder.itemLayout.setRadio(radio);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		RadioListItemLayout itemLayout = new RadioListItemLayout(context);
		return new ViewHolder(itemLayout);
	}
	
	/**
	 * Declared as a non-static inner class, so each holder also carries a reference to the adapter
	 * that created it.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		RadioListItemLayout itemLayout;
		
		public ViewHolder(final RadioListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
	}
	
}
