/*
 * Shows chat messages in a RecyclerView with the newest message at position 0. New messages are
 * pushed to the front of the shared list and the adapter is told of the insert. Each row gets its
 * message, its position and the whole list, and is given the room type when created. resetForLogin
 * empties the list and removes every row.
 */
package com.norvemex.chadio.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvemex.chadio.constant.ChatRoomType;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.norvemex.chadio.view.layout.ChatMessageListItemLayout;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<ChatMessage> messages;
    private ChatRoomType roomType;

    public ChatListAdapter(Context context, List<ChatMessage> messages, ChatRoomType roomType) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.messages = messages;
        this.roomType = roomType;
    }

    public void addChatMessage(ChatMessage message) {
        messages.add(0, message);
        notifyItemInserted(0);
        // The row that was on top has moved to position 1. It is rebound because its layout
        // receives the position and the full list, so how it looks can depend on the message now
        // in front of it.
        if (messages.size() > 1) {
            notifyItemChanged(1);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChatMessage message = messages.get(position);
        ChatMessageViewHolder holder = (ChatMessageViewHolder) viewHolder;
        ChatMessageListItemLayout itemLayout = holder.itemLayout;
        itemLayout.setChatMessage(message, position, messages);
    }

    public void resetForLogin() {
        // The size is read before clearing, since after clear() the count is zero and the removal
        // range would be empty.
        int size = getItemCount();
        messages.clear();
        notifyItemRangeRemoved(0, size);
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatMessageListItemLayout chatMessageListItemLayout = new ChatMessageListItemLayout(activity);
        chatMessageListItemLayout.setChatRoomType(roomType);
        return new ChatMessageViewHolder(chatMessageListItemLayout);
    }

    private static class ChatMessageViewHolder extends RecyclerView.ViewHolder {
        private ChatMessageListItemLayout itemLayout;

        public ChatMessageViewHolder(ChatMessageListItemLayout layout) {
            super(layout);
            this.itemLayout = layout;
        }
    }
}
