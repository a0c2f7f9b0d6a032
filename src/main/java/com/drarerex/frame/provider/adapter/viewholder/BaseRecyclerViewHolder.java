/*
 * Shared holder base that the framework's recycler adapters are typed on; it only hands the item
 * view to RecyclerView.ViewHolder.
 */
package com.drarerex.frame.provider.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
