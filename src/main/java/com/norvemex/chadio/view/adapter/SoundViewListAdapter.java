/*
 * Draws a sound-level display as a RecyclerView of thin bars. Both the number of bars and the
 * range of their random heights come from the progress value. Each bind sizes a bar to a random
 * height, anchors it to the bottom of a fixed-height container, and starts a short slide.
 * setProgress only stores the new value, so the caller must notify the adapter before the change
 * appears.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.UiUtil;

import java.util.Random;

public class SoundViewListAdapter extends RecyclerView.Adapter<SoundViewListAdapter.ViewHolder> {
	private Context context;
	private int progress;
	private int barWidth;
	private int barHeight;
	private LayoutInflater inflater;
	
	public SoundViewListAdapter(Context context, final int progress) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.progress = progress;
		// Bar width and container height are converted from dp to pixels once, here, and reused on
		// every bind.
		this.barWidth = UiUtil.dpToPx(this.context, 2);
		this.barHeight = UiUtil.dpToPx(this.context, 60);
	}
	
	@Override
	public int getItemCount() {
		// Progress 50 gives 35 bars; progress 0 or 1 gives none, because 0.7 truncates to 0.
		return (int) (progress * 0.7f);
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		ImageView imageView = holder.imageView;
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				barWidth,
				randomBarHeight()
		);
		// Bottom gravity inside the fixed-height root lines all bars up on a common baseline, so
		// they grow upward.
		layoutParams.gravity = Gravity.BOTTOM;
		imageView.setLayoutParams(layoutParams);
		
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight);
		holder.root.setLayoutParams(rootParams);
		
		// Two requests on the same view animator: an instant 20-pixel downward offset, then a 500
		// ms move back to 0.
		imageView.animate().setDuration(0).translationY(20).start();
		imageView.animate().setDuration(500).translationY(0).start();
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating with a null parent drops the layout params from the XML root, which is why
		// onBindViewHolder sets them on both views.
		View view = inflater.inflate(R.layout.item_sound_view_list, null);
		return new ViewHolder(view);
	}
	
	private int randomBarHeight() {
		int bound;
		
		// The bound steps up with progress in quarters of 0 to 100.
		if (progress < 25) bound = 8;
		else if (progress < 50) bound = 16;
		else if (progress < 75) bound = 24;
		else bound = 32;
		
		// The height falls between 5 and bound plus 4 dp. For example, progress 60 gives bound 24,
		// so 5 to 28 dp; the largest case, 36 dp, stays under the 60 dp container.
		int randomHeightDp = new Random().nextInt(bound) + 5;
		return UiUtil.dpToPx(context, randomHeightDp);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		private FrameLayout root;
		private ImageView imageView;
		
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			
			root = itemView.findViewById(R.id.flRoot);
			imageView = itemView.findViewById(R.id.imageView);
		}
	}
}
