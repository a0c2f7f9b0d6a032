package com.drarerex.frame.provider.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.model.SelectionItemCallback;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.ArrayList;

/**
 * RecyclerViewAdapter, may be used in RecyclerView;
 * helps with deselecting previous item and updates selection accordingly;
 * <p>
 * Apart of this, SelectionRecyclerAdapter can toggle selection depending upon the state of isDeselectActive and isMultiSelectionActive.
 * one can override any of these methods to activate deselection or enable multi-selection.
 * <p>
 * Also it caches the previously selected item's position for easy deselection/toggle selection.
 *
 * @param <BaseItemType>       Items' data type of this adapter.
 * @param <BaseViewHolderType> View components of Items.
 */
public abstract class BaseSelectionRecyclerAdapter<BaseItemType extends SelectionItemCallback, BaseViewHolderType extends BaseRecyclerViewHolder>
        extends BaseRecyclerAdapter<BaseItemType, BaseViewHolderType> {

	/**
	 * NO_POSITION means nothing is cached as selected; in single-select mode this is the item to
	 * clear when another one is selected.
	 */
	private int lastSelectedItemPosition = RecyclerView.NO_POSITION;
	private ItemClickListener<BaseItemType> itemClickListener;

	/**
	 * Constructs a new {@link BaseSelectionRecyclerAdapter} with given List of items, for update.
	 *
	 * @param list initial {@link List} of items.
	 * @param listener initial {@link ItemClickListener} ref. for deactivating previous
	 * selection and updating the {@link BaseSelectionRecyclerAdapter}
	 */
	public BaseSelectionRecyclerAdapter(ArrayList<BaseItemType> list, ItemClickListener<BaseItemType> listener) {
		super(list);
		itemClickListener = listener;
	}

	/**
	 * Constructs a new {@link BaseSelectionRecyclerAdapter} with an empty List of items, for initial update.
	 */
	public BaseSelectionRecyclerAdapter() {
		this(new ArrayList<>());
	}

	/**
	 * Constructs a new {@link BaseSelectionRecyclerAdapter} with given List of items, for initial update.
	 *
	 * @param itemList initial {@link List} of items.
	 */
	public BaseSelectionRecyclerAdapter(@NonNull ArrayList<BaseItemType> itemList) {
		this(itemList, null);
	}

	/**
	 * Constructs a new {@link BaseSelectionRecyclerAdapter} with an empty List of items, for initial update.
	 *
	 * @param clickListener initial {@link ItemClickListener} ref. for deactivating previous
	 * selection and updating the {@link BaseSelectionRecyclerAdapter}
	 */
	public BaseSelectionRecyclerAdapter(@NonNull ItemClickListener<BaseItemType> clickListener) {
		this(new ArrayList<>(), clickListener);
	}

	/**
	 * Only positions below the list size are applied. The item is marked selected and cached
	 * without notifying the view or clearing an earlier selection.
	 */
	public void setLastSelectedItemPosition(int position) {
		if (itemList.size() > position) {
			itemList.get(position).setSelected(true);
			this.lastSelectedItemPosition = position;
		}
	}

	/**
	 * Returns flag used for enabling/disabling default selected item click behavior.
	 * @return "false", by default.
	 */
	protected boolean isDeselectActive() {
		return false;
	}

	/**
	 * Returns flag used for turning "Single-select" into "Multi-select".
	 * @return "false", by default.
	 */
	protected boolean isMultiSelectionActive() {
		return false;
	}

	@NonNull
	@Override
	public BaseViewHolderType onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final BaseViewHolderType holder = super.onCreateViewHolder(parent, viewType);
		// view type 1 marks items with active selection
		if (viewType == 1) {
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Logger.d(BaseSelectionRecyclerAdapter.this.TAG, "onClick() called with: v = [" + v + "]");
						// The holder can report NO_POSITION while its item is being removed or a
						// layout is pending, so such clicks are dropped.
						int position = holder.getAdapterPosition();
						if (position != RecyclerView.NO_POSITION) {
							SelectionItemCallback itemData = itemList.get(position);
							// it makes request for update selection based on deselection flag or whether clicked item is latest or not
							if (lastSelectedItemPosition != position || isDeselectActive()) {
								updateSelection(position, !itemData.isSelected());
								// updates caller with the latest clicked item from Adapter
								ListUtils.makeOnItemClickForList(position, itemClickListener, itemList);
							}
						}
					}
				});
			}
		} else {
			holder.itemView.setOnClickListener(null);
		}
		return holder;
	}

	/**
	 * Returns view type of item in list; used for setting selected state properly.
	 * @return 1 when selection is active for the item; else returns 2.
	 */
	@Override
	public int getItemViewType(int pos) {
		if (itemList.get(pos).isSelectionActive()) {
			return 1;
		}
		return 2;
	}

	/**
	 * updates item selection based on passed itemData, and/or selected state.
	 * <p>
	 * Note: deselects previous selected item when multiselect is disabled (default).
	 *
	 * @param itemData item as {@link SelectionItemCallback} for which selection state should be toggled.
	 * @param isSelected new state to which itemData should be toggled
	 */
	public synchronized void updateSelection(@NonNull BaseItemType itemData, boolean isSelected) {
		// Delegates to the position overload, which ignores NO_POSITION.
		int newPos = ListUtils.findItemPosition(itemList, itemData);
		updateSelection(newPos, isSelected);
	}

	/**
	 * updates item selection,
	 * when item is found at given position and its state needs to be updated based on passed selected state.
	 * <p>
	 * Note: deselects previous selected item when multiselect is disabled (default).
	 *
	 * @param newPos {@link Integer} position at which item should be found to update its state.
	 * @param isSelected new state to which item should be toggled
	 */
	public synchronized void updateSelection(int newPos, boolean isSelected) {
		// it makes request for update selection based on deselection flag or whether clicked item is latest or not
		if (newPos != RecyclerView.NO_POSITION && ((lastSelectedItemPosition != newPos) || isDeselectActive())) {
			// change the selected state of the item to the passed value
			itemList.get(newPos).setSelected(isSelected);

			// send request to update clicked item; show views accordingly
			postNotifyItemChanged(newPos);

			// deselects previous item when multi-select is not active
			if (!isMultiSelectionActive() && isSelected) {
				// The earlier item is cleared only if one is cached and it is a different row, so
				// re-selecting the same row does not flip it back off.
				if (lastSelectedItemPosition != RecyclerView.NO_POSITION && newPos != lastSelectedItemPosition) {
					itemList.get(lastSelectedItemPosition).setSelected(false);
					postNotifyItemChanged(lastSelectedItemPosition);
				}
			}

			// deactivate/set previous item position based on deactivation status
			if (!isSelected && lastSelectedItemPosition == newPos) {
				lastSelectedItemPosition = RecyclerView.NO_POSITION;
			} else if (isSelected) {
				lastSelectedItemPosition = newPos;
			}
		}
	}
}
