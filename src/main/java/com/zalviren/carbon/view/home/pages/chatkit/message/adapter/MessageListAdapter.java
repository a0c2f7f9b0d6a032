/*
 * Starts with an empty list and binds each row from the message at its position. The row's view
 * state is reset on every bind, and the long-press listener captures that row's current message.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.manager.GlideProvider;

import java.util.ArrayList;

/**
 * Messages in the order given: each with its sender's name and its text, or its picture for an
 * image message; a long press goes to the listener.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<Message, MessageViewHolder> {

    private final Activity activity;
    private final ItemClickListener<Message> itemLongClickListener;

    public MessageListAdapter(Activity activity, ItemClickListener<Message> itemLongClickListener) {
        super(new ArrayList<>());
        this.activity = activity;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    protected MessageViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflateHolderView(parent, R.layout.item_message));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Message message = itemList.get(position);
        // A message without a user leaves the sender line empty.
        holder.textSender.setText(message.getUser() != null ? message.getUser().getName() : null);
        holder.textMessage.setText(message.getText());
        // Both branches set visibility, because a recycled row keeps the state of the message it
        // showed before.
        if (message.getType() == Message.TYPE_IMAGE && message.getImage() != null) {
            GlideProvider.loadUrl(activity, message.getImage().getUrl(), holder.imageMessage);
            holder.imageMessage.setVisibility(View.VISIBLE);
        } else {
            holder.imageMessage.setVisibility(View.GONE);
        }
        // Replaced on every bind so that a recycled row reports the message it shows now;
        // returning true consumes the long press.
        holder.itemView.setOnLongClickListener(v -> {
            itemLongClickListener.onItemClicked(message);
            return true;
        });
    }
}
