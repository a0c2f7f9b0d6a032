package com.zalviren.carbon.view.home.pages.chatkit.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A message row: sender and text.
 */
public class MessageViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textSender;
    protected final TextView textMessage;

    public MessageViewHolder(View itemView) {
        super(itemView);
        textSender = itemView.findViewById(R.id.text_message_sender);
        textMessage = itemView.findViewById(R.id.text_message_text);
    }
}
