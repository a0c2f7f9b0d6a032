/*
 * Recycler adapter for a list of badges, binding each into an item_badge TextView with its name at
 * a pixel text size; when colouring is on and the badge has a colour string, that string is parsed
 * as the text colour.
 */
package com.zalviren.carbon.view.home.pages.events.attendeelist.base.adapter.badge;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Badge;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * An attendee's badges: each name in its badge's colour, at the given text size.
 */
public class BadgeAdapter extends BaseRecyclerAdapter<Badge, BaseRecyclerViewHolder> {

    private final boolean isColored;
    /**
     * Applied in raw pixels through COMPLEX_UNIT_PX, so it is not scaled again.
     */
    private final int textSizePx;

    public BadgeAdapter(boolean isColored, int textSizePx) {
        this.isColored = isColored;
        this.textSizePx = textSizePx;
    }

    @Override
    protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_badge));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        Badge badge = itemList.get(position);
        TextView textBadge = (TextView) holder.itemView;
        textBadge.setText(badge.getName());
        textBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // Colouring needs both the flag and a non-empty colour string.
        if (isColored && TextUtilsFrame.isNotEmpty(badge.getColor())) {
            try {
                textBadge.setTextColor(Color.parseColor(badge.getColor()));
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "onBindViewHolder: badge colour " + badge.getColor(), e);
            }
        }
    }
}
