/*
 * RecyclerView adapter for comment rows. Each row shows the author's name, the text and the
 * creation time, formatted in the timezone given at construction. The delete button shows only
 * when the comment's author equals the current session user, and its clicks go to the supplied
 * listener.
 */
package com.zalviren.carbon.view.home.pages.events.wall.comment.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Comment;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The comments of a post, oldest first, with their time in the event's timezone; only the user's
 * own comments can be deleted.
 */
public class CommentListAdapter extends BaseRecyclerAdapter<Comment, CommentViewHolder> {

    /**
     * Abbreviated weekday, day of month and abbreviated month, then the time on a 24-hour clock.
     */
    private static final String TIME_PATTERN = "EEE d MMM, HH:mm";

    private final ItemClickListener<Comment> deleteClickListener;
    /**
     * Passed to DateHelper for every row, so all times show in this one zone whatever the device's
     * zone is.
     */
    private final String timezone;

    public CommentListAdapter(ItemClickListener<Comment> deleteClickListener, String timezone) {
        this.deleteClickListener = deleteClickListener;
        this.timezone = timezone;
    }

    @Override
    protected CommentViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        final CommentViewHolder viewHolder = new CommentViewHolder(inflateHolderView(viewGroup, R.layout.item_comment));
        // The delete listener is attached once, when the holder is created, with the adapter's
        // itemList rather than a fixed comment, so a recycled holder needs no new listener.
        ListUtils.makeOnItemClickForList(viewHolder.buttonDelete, viewHolder, deleteClickListener, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        final Comment comment = itemList.get(position);
        final User user = comment.getUser();
        // A comment with no user gets an empty author line; otherwise first and last name fill the
        // name_surname_holder string.
        holder.textAuthor.setText(user != null ? ResourceHelper.getStringById(R.string.name_surname_holder,
                user.getFirstName(), user.getLastName()) : null);
        holder.textCaption.setText(comment.getCaption());
        holder.textTime.setText(DateHelper.getDateAsString(comment.getCreatedAt(), TIME_PATTERN, timezone));
        // SessionManager.getCurrentUser() must not be null here. For a comment with no user,
        // equals(null) is false under the equals contract, so the button is hidden.
        holder.buttonDelete.setVisibility(SessionManager.getCurrentUser().equals(user) ? View.VISIBLE : View.GONE);
    }
}
