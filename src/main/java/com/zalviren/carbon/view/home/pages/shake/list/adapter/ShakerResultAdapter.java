/*
 * Shows a mixed list of shake results in a RecyclerView: Header entries become title rows, and
 * every other entry is treated as a User and shown by name. getItemViewType picks the row kind
 * from the entry's class, initViewHolder inflates the matching layout and wires clicks only for
 * user rows, and onBindViewHolder fills each row's text.
 */
package com.zalviren.carbon.view.home.pages.shake.list.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.base.ShakerResultItem;
import com.zalviren.carbon.model.entity.Header;
import com.zalviren.carbon.model.entity.User;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;

/**
 * The shake results: a header row above each group and a name a user row; a user row reports its
 * user.
 */
public class ShakerResultAdapter extends BaseRecyclerAdapter<ShakerResultItem, BaseRecyclerViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_USER = 1;

    private final ItemClickListener<ShakerResultItem> itemClickListener;

    public ShakerResultAdapter(ItemClickListener<ShakerResultItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The list must hold only Header and User entries: anything that is not a Header is taken
        // as a user row and cast to User when it is bound.
        return itemList.get(position) instanceof Header ? TYPE_HEADER : TYPE_USER;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        // Header rows get no click handling.
        if (viewType == TYPE_HEADER) {
            return new BaseRecyclerViewHolder(inflateHolderView(viewGroup, R.layout.item_shaker_header));
        }
        final BaseRecyclerViewHolder viewHolder = new BaseRecyclerViewHolder(inflateHolderView(viewGroup, R.layout.item_shaker));
        ListUtils.makeOnItemClickForList(viewHolder.itemView, viewHolder, itemClickListener, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        final ShakerResultItem item = itemList.get(position);
        // Both row layouts need a TextView as their root view, because the text is set by casting
        // itemView.
        if (item instanceof Header) {
            ((TextView) holder.itemView).setText(((Header) item).getTitle());
        } else {
            // For a user with first name A and last name B, name_surname_holder is filled with A
            // and B in that order.
            final User user = (User) item;
            ((TextView) holder.itemView).setText(ResourceHelper.getStringById(R.string.name_surname_holder,
                    user.getFirstName(), user.getLastName()));
        }
    }
}
