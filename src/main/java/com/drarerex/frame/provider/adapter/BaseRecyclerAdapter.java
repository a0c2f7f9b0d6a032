package com.drarerex.frame.provider.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

/**
 * Holds the items in one list. swapItems and addItems accept null as an empty page. The post*
 * notifications run on the main thread after the current frame, so they are safe to call from
 * scroll and layout callbacks.
 */
public abstract class BaseRecyclerAdapter<BaseItemType, BaseViewHolderType extends BaseRecyclerViewHolder>
        extends RecyclerView.Adapter<BaseViewHolderType> {

    protected String TAG = getClass().getSimpleName();

    protected ArrayList<BaseItemType> itemList;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseRecyclerAdapter() {
        this(new ArrayList<BaseItemType>());
    }

    public BaseRecyclerAdapter(ArrayList<BaseItemType> itemList) {
        this.itemList = itemList != null ? itemList : new ArrayList<BaseItemType>();
    }

    protected abstract BaseViewHolderType initViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolderType onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return initViewHolder(parent, viewType);
    }

    protected View inflateHolderView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public ArrayList<BaseItemType> getItemList() {
        return itemList;
    }

    public synchronized void swapItems(ArrayList<BaseItemType> items) {
        if (items != itemList) {
            itemList.clear();
            if (items != null) {
                itemList.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public synchronized void addItems(ArrayList<BaseItemType> items) {
        if (ListUtils.isListNotEmpty(items)) {
            int start = itemList.size();
            itemList.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Replaces the equal item in place. Returns false when the list holds no equal item.
     */
    public synchronized boolean updateItem(BaseItemType item) {
        int position = ListUtils.findItemPosition(itemList, item);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        itemList.set(position, item);
        notifyItemChanged(position);
        return true;
    }

    /**
     * Removes the equal item. Returns false when the list holds no equal item.
     */
    public synchronized boolean removeItem(BaseItemType item) {
        int position = ListUtils.findItemPosition(itemList, item);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        itemList.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public void postNotifyItemChanged(final int position) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < getItemCount()) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    public void postNotifyDataSetChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops the notifications that are still pending, e.g. when the list's view is destroyed.
     */
    public void unbindAdapter() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface ItemClickListener<T> {
        void onItemClicked(T item);
    }
}
