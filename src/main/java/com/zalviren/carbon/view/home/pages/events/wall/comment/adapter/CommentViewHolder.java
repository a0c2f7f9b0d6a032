/*
 * Holds the four views of a comment row, looked up once when the holder is created so binding does
 * not search the layout again.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * A comment row: author, text, time, and the delete button of the user's own comment.
 */
public class CommentViewHolder extends BaseRecyclerViewHolder {

    protected final TextView textAuthor;
    protected final TextView textCaption;
    protected final TextView textTime;
    protected final View buttonDelete;

    /**
     * Each id must exist in item_comment; a missing one leaves its field null and fails later, in
     * binding.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
        textAuthor = itemView.findViewById(R.id.text_comment_author);
        textCaption = itemView.findViewById(R.id.text_comment_caption);
        textTime = itemView.findViewById(R.id.text_comment_time);
        buttonDelete = itemView.findViewById(R.id.button_comment_delete);
    }
}
