/*
 * Keeps the conversations in itemList with the most recently changed one at index 0. upsertItem
 * and updateDialogWithMessage move a row to the top, deleteById removes one, and rows are found by
 * a linear id search. Rows are built by reflection from the holder class and layout passed in.
 * Click, long click and load-more events go to listeners that may be left unset. addItems,
 * upsertItem, deleteById and updateDialogWithMessage are synchronized on the adapter.
 */
package com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperAdapter;
import com.stfalcon.chatkit.commons.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list, newest change first. A swiped row is handed to the dismiss listener; a
 * bound last row asks for the next page.
 */
public class ConversationListAdapter extends BaseRecyclerAdapter<Conversation, ConversationViewHolder>
        implements ItemTouchHelperAdapter {

    public interface OnDialogClickListener {
        void onDialogClick(Conversation dialog);
    }

    public interface OnDialogLongClickListener {
        void onDialogLongClick(Conversation dialog);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    private final int itemLayoutRes;
    private final Class<? extends ConversationViewHolder> holderClass;
    private final ImageLoader imageLoader;
    private final ItemClickListener<Conversation> itemDismissListener;
    private OnDialogClickListener onDialogClickListener;
    private OnDialogLongClickListener onDialogLongClickListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * List size at the last load-more request; a request is made only when the size differs, so
     * rebinding the same last row does not ask twice.
     */
    private int requestedCount;
    /**
     * Page number of the last request; it is 1 at the first request and only grows.
     */
    private int requestedPage;

    public ConversationListAdapter(@LayoutRes int itemLayoutRes, Class<? extends ConversationViewHolder> holderClass,
                                   ImageLoader imageLoader, ItemClickListener<Conversation> itemDismissListener) {
        this.itemLayoutRes = itemLayoutRes;
        this.holderClass = holderClass;
        this.imageLoader = imageLoader;
        this.itemDismissListener = itemDismissListener;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public void setOnDialogLongClickListener(OnDialogLongClickListener onDialogLongClickListener) {
        this.onDialogLongClickListener = onDialogLongClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    protected ConversationViewHolder initViewHolder(ViewGroup parent, int viewType) {
        View view = inflateHolderView(parent, itemLayoutRes);
        try {
            // getConstructor finds only public constructors, so every holder class needs a public
            // constructor taking one View; otherwise the first row fails here.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No (View) constructor in " + holderClass, e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        final Conversation conversation = itemList.get(position);
        holder.onBind(conversation, imageLoader);
        // Listeners are set again on every bind, because a recycled row view would otherwise call
        // back with the conversation it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onDialogClick(conversation);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onDialogLongClickListener != null) {
                onDialogLongClickListener.onDialogLongClick(conversation);
            }
            // The long click is consumed even with no listener, so no plain click follows it.
            return true;
        });
        // The last row asks once per list size for the next page.
        if (position == itemList.size() - 1 && loadMoreListener != null && requestedCount != itemList.size()) {
            requestedCount = itemList.size();
            loadMoreListener.onLoadMore(++requestedPage, requestedCount);
        }
    }

    public synchronized void addItems(List<Conversation> conversations) {
        addItems(new ArrayList<>(conversations));
    }

    /**
     * Replaces the conversation with the same id, or adds it; either way it moves to the top.
     */
    public synchronized void upsertItem(Conversation conversation) {
        int position = findPositionById(conversation.getId());
        // A known id is taken out first, so an upsert never leaves two rows with the same id.
        if (position != -1) {
            itemList.remove(position);
        }
        itemList.add(0, conversation);
        // The whole list is refreshed because the row may have moved from its old position to 0,
        // shifting every row in between.
        notifyDataSetChanged();
    }

    /**
     * @return true when a conversation with that id was in the list
     */
    public synchronized boolean deleteById(String conversationId) {
        int position = findPositionById(conversationId);
        if (position == -1) {
            return false;
        }
        itemList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public synchronized void updateDialogWithMessage(String conversationId, Message message) {
        int position = findPositionById(conversationId);
        if (position != -1) {
            Conversation conversation = itemList.get(position);
            conversation.setLastMessage(message);
            // The same object is changed in place and then moved to the top; an id not in the list
            // is ignored and its message dropped.
            upsertItem(conversation);
        }
    }

    public int getListItemCount() {
        return itemList.size();
    }

    @Override
    public boolean onItemDismiss(int position) {
        ListUtils.makeOnItemClickForList(position, itemDismissListener, itemList);
        return true;
    }

    private int findPositionById(String conversationId) {
        for (int i = 0; i < itemList.size(); i++) {
            // Rows without an id are skipped and a null conversationId never matches, so both give
            // -1; the first match wins.
            if (itemList.get(i).getId() != null && itemList.get(i).getId().equals(conversationId)) {
                return i;
            }
        }
        return -1;
    }
}
