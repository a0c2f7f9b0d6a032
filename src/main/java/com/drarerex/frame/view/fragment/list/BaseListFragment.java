/*
 * Base fragment that shows presenter-supplied items in a RecyclerView. postCreateView builds the
 * list from overridable hooks: recycler, layout manager, divider, optional layout animation,
 * optional endless scroll listener and adapter. The presenter pushes data through fillItemList,
 * which replaces the items, and addItemList, which appends them. Both switch the multi-state
 * layout between content and no-data and may animate or scroll to the top. The endless listener
 * asks the presenter for more only while its more-data flag is not finished.
 */
package com.drarerex.frame.view.fragment.list;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.AnimRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.helper.EndlessScrollListener;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;

import java.util.ArrayList;

public abstract class BaseListFragment<BaseItemType,
        ListRecycler extends RecyclerView,
        ListAdapter extends BaseRecyclerAdapter<BaseItemType, ?>,
        BaseListViewType extends BaseListFragmentView<BaseItemType>,
        BaseListPresenterType extends BaseListFragmentPresenter<BaseItemType, BaseListViewType>>
        extends BaseFragment<BaseListViewType, BaseListPresenterType>
        implements BaseListFragmentView<BaseItemType> {

    protected ListRecycler listRv;
    protected ListAdapter listadapter;
    /**
     * Not attached by default; a subclass enables paging by returning it from
     * initEndlessScrollListener.
     */
    private final EndlessScrollListener simpleEndlessScrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (!presenter.isMoreDataFinished()) {
                presenter.loadMore();
            }
        }
    };

    @Override
    protected View postCreateView(View view) {

        // If initRecyclerView returns null, all setup is skipped and listadapter stays null, which
        // getItemCount and notifyAdapter check for.
        listRv = initRecyclerView();
        if (listRv != null) {
            listRv.setLayoutManager(initLayoutManager());
            listRv.setItemAnimator(new DefaultItemAnimator());
            // initItemDecoration is called twice here, and only the second result is attached.
            if (initItemDecoration() != null)
                listRv.addItemDecoration(initItemDecoration());
            // -1 is the sentinel for no layout animation; scheduleLayoutAnimation uses the same
            // check.
            int resId = initLayoutAnimationRes();
            if (resId != -1) {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), resId);
                listRv.setLayoutAnimation(controller);
            }
            EndlessScrollListener endlessScrollListener = initEndlessScrollListener();
            if (endlessScrollListener != null)
                listRv.addOnScrollListener(endlessScrollListener);
            // The adapter is created and set last, after the layout manager, decoration, animation
            // and scroll listener are in place.
            listadapter = initRecyclerAdapter();
            if (listadapter != null)
                listRv.setAdapter(listadapter);
        }

        return view;
    }

    protected final EndlessScrollListener getSimpleEndlessScrollListener() {
        return simpleEndlessScrollListener;
    }

    protected EndlessScrollListener initEndlessScrollListener() {
        return null;
    }

    /**
     * Should list recycler items show from opposite side
     * I.e. Top to bottom for Vertical, Right to left for horizontal
     */
    protected boolean isListReverse() {
        return false;
    }

    protected abstract ListRecycler initRecyclerView();

    protected abstract ListAdapter initRecyclerAdapter();


    /**
     * isListReverse becomes reverseLayout; with the defaults this is a vertical list with item 0
     * at the top.
     */
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getBaseActivity(), initLayoutManagerOrientation(),
                isListReverse());
    }

    protected int initLayoutManagerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    protected RecyclerView.ItemDecoration initItemDecoration() {
        // The divider follows the same orientation as the layout manager, so overriding
        // initLayoutManagerOrientation changes both.
        return new DividerItemDecoration(getBaseActivity(), initLayoutManagerOrientation());
    }

    /**
     * Init layout animation resource for RecyclerView
     */
    @AnimRes
    protected int initLayoutAnimationRes() {
        return -1;
    }

    @Override
    public synchronized void fillItemList(ArrayList<BaseItemType> list) {
        fillItemList(list, false);
    }

    @Override
    public synchronized void fillItemList(ArrayList<BaseItemType> list, boolean animate) {
        // Replaces the whole adapter content. The state becomes content only when ListUtils
        // reports the list non-empty, and no-data otherwise.
        listadapter.swapItems(list);
        if (ListUtils.isListNotEmpty(list))
            onContentState();
        else
            onNoDataState();

        // Scrolling to the top takes precedence: when isScrollToTop is true, animate is ignored.
        if (isScrollToTop())
            scrollToTop();
        else if (animate)
            scheduleLayoutAnimation();
    }

    /**
     * Runs the layout animation if one is set
     */
    private synchronized void scheduleLayoutAnimation() {
        int resId = initLayoutAnimationRes();

        // Does nothing without an animation resource or a recycler; exceptions from scheduling are
        // only logged.
        if (resId != -1 && listRv != null) {
            try {
                listRv.scheduleLayoutAnimation();
            } catch (Exception e) {
                Logger.e(TAG, "scheduleLayoutAnimation: ", e);
            }
        }
    }


    /**
     * You can return true to make your list always scroll to top
     */
    protected boolean isScrollToTop() {
        return false;
    }

    /**
     * Scroll list to top of the list
     */
    protected void scrollToTop() {
        final RecyclerView.LayoutManager layoutManager = listRv.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are scrolled; an offset of 0 puts item 0
        // flush with the start edge.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public synchronized void addItemList(ArrayList<BaseItemType> list) {
        addItemList(list, false);
    }

    @Override
    public synchronized void addItemList(ArrayList<BaseItemType> list, boolean animate) {
        listadapter.addItems(list);
        // The state depends on the adapter's total count, not on the appended list. An empty page
        // after 20 loaded items therefore keeps the content state.
        if (listadapter.getItemCount() > 0) {
            onContentState();
            if (animate) {
                scheduleLayoutAnimation();
            }
        } else
            onNoDataState();
    }

    @Override
    public synchronized boolean updateItem(BaseItemType entity) {
        return updateItem(entity, false);
    }

    @Override
    public synchronized boolean updateItem(BaseItemType entity, boolean removeItem) {
        try {
            boolean update;
            // Only a removal can switch to no-data, and only when the adapter is left with 0
            // items. An exception is logged and the method returns false.
            if (removeItem) {
                update = listadapter.removeItem(entity);
                if (listadapter.getItemCount() < 1)
                    onNoDataState();
            } else
                update = listadapter.updateItem(entity);
            return update;
        } catch (Exception e) {
            Logger.e(TAG, "updateItem: ", e);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return (listadapter != null) ? listadapter.getItemCount() : 0;
    }

    @Override
    public void notifyAdapter() {
        try {
            if (listadapter != null)
                listadapter.postNotifyDataSetChanged();
        } catch (Exception e) {
            Logger.e(TAG, "notifyAdapter: ", e);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is unbound before the parent tears down the view.
        if (listadapter != null) {
            listadapter.unbindAdapter();
        }
        super.onDestroyView();
    }


}
