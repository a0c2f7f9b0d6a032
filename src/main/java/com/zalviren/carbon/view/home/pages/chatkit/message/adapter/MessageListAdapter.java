package com.zalviren.carbon.view.home.pages.chatkit.message.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Messages in the order given: each with its sender's name and its text.
 */
public class MessageListAdapter extends BaseRecyclerAdapter<Message, MessageViewHolder> {

    public MessageListAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected MessageViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflateHolderView(parent, R.layout.item_message));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Message message = itemList.get(position);
        holder.textSender.setText(message.getUser() != null ? message.getUser().getName() : null);
        holder.textMessage.setText(message.getText());
    }
}
