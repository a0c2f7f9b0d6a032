/*
 * Fills one conversation row from a Conversation and clears the fields the conversation lacks, so
 * a reused row keeps nothing from its previous item.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.DateHelper;
import com.stfalcon.chatkit.commons.ImageLoader;

/**
 * One conversation row: picture, name, last message, its time and the unread count.
 */
public class ConversationViewHolder extends BaseRecyclerViewHolder {

    protected final ImageView imageAvatar;
    protected final TextView textName;
    protected final TextView textLastMessage;
    protected final TextView textDate;
    protected final TextView textUnreadCount;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        // Every one of these ids must exist in the row layout, since onBind uses the fields
        // without null checks.
        imageAvatar = itemView.findViewById(R.id.dialogAvatar);
        textName = itemView.findViewById(R.id.dialogName);
        textLastMessage = itemView.findViewById(R.id.dialogLastMessage);
        textDate = itemView.findViewById(R.id.dialogDate);
        textUnreadCount = itemView.findViewById(R.id.dialogUnreadBubble);
    }

    public void onBind(Conversation conversation, ImageLoader imageLoader) {
        textName.setText(conversation.getName());
        Image image = conversation.getImage();
        // With no image the loader is still called, with a null URL.
        imageLoader.loadImage(imageAvatar, image != null ? image.getUrl() : null, null);
        Message lastMessage = conversation.getLastMessage();
        textLastMessage.setText(lastMessage != null ? lastMessage.getText() : null);
        // Without a last message, both the text and the date are set to null, which empties them.
        textDate.setText(lastMessage != null ? DateHelper.getDateAsString(lastMessage.getCreatedAtLong()) : null);
        int unreadCount = conversation.getUnreadCount();
        textUnreadCount.setText(String.valueOf(unreadCount));
        // The count text is always set but shown only above zero, so a count of 0 or less hides
        // the bubble.
        textUnreadCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
