/*
 * Shows users in a RecyclerView with one UserListItemLayout per row. All rows share one view type,
 * so the layout is created in code from the stored context. Binding passes the user at each
 * position to the reused layout, and no padding or per-row state is managed here.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.view.layout.UserListItemLayout;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
	private Context context;
	private List<User> users;
	
	public UserListAdapter(Context context, final List<User> users) {
		this.context = context;
		this.users = users;
	}
	
	@Override
	public int getItemCount() {
		return users.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		User user = users.get(position);
		holder.itemLayout.setUser(user);
	}
	
	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
		UserListItemLayout itemLayout = new UserListItemLayout(context);
		return new ViewHolder(itemLayout);
	}
	
	/**
	 * Holds the concrete layout type so onBindViewHolder can call setUser directly without a cast.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public UserListItemLayout itemLayout;
		
		public ViewHolder(UserListItemLayout itemLayout) {
			super(itemLayout);
			this.itemLayout = itemLayout;
		}
		
	}
	
}
