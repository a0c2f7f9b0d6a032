/*
 * Looks up the row's sender, text and picture views once per holder so that binding reuses them.
 * findViewById gives null for an id the item layout lacks.
 */
package com.zalviren.carbon.view.home.pages.chatkit.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A message row: sender, text and, for an image message, its picture.
 */
public class MessageViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textSender;
    protected final TextView textMessage;
    protected final ImageView imageMessage;

    public MessageViewHolder(View itemView) {
        super(itemView);
        textSender = itemView.findViewById(R.id.text_message_sender);
        textMessage = itemView.findViewById(R.id.text_message_text);
        imageMessage = itemView.findViewById(R.id.image_message);
    }
}
