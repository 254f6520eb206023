/*
 * Shows chat rooms in a RecyclerView, with one ChatRoomListItemLayout per row built in code from
 * the stored context. Binding passes the room at that position to fillContent, which fills the
 * row.
 */
package com.norvemex.chadio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.model.ChatRoom;
import com.norvemex.chadio.view.layout.ChatRoomListItemLayout;

import java.util.List;

public class ChatRoomListAdapter extends RecyclerView.Adapter<ChatRoomListAdapter.ChatRoomViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list appear only after the
     * adapter is notified.
     */
    private List<ChatRoom> rooms;

    public ChatRoomListAdapter(Context context, List<ChatRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRoomViewHolder holder, int position) {
        ChatRoom room = rooms.get(position);
        holder.itemLayout.fillContent(room);
    }

    @NonNull
    @Override
    public ChatRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatRoomListItemLayout itemLayout = new ChatRoomListItemLayout(context);
        return new ChatRoomViewHolder(itemLayout);
    }

    static class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        private ChatRoomListItemLayout itemLayout;

        ChatRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Works only for ChatRoomListItemLayout views, which onCreateViewHolder always
            // supplies.
            this.itemLayout = (ChatRoomListItemLayout) itemView;
        }
    }
}
