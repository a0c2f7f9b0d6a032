/*
 * Robolectric test of the paging list fragment, driven by a presenter that serves pages queued by
 * the test. The fragment is built in code: a MultiStateFrameLayout holding a RecyclerView, with a
 * String adapter. A load goes onRetry → refresh and initItemList → deliver, which either hands the
 * next page to checkAndFillMore or reports "offline" to the fragment. deliver runs synchronously,
 * so the test can assert right after each call without idling the looper. The test walks through a
 * full first page, a short last page, an empty refresh, a failed load, and a retry from the error
 * page's button.
 */
package com.drarerex.frame.view.fragment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerex.frame.R;
import com.drarerex.frame.TestFrameApp;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.view.activity.nest.NestActivity;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestFrameApp.class)
public class BaseListFragmentTest {

    @Test
    public void fillsPagesAndShowsNoDataAndErrorStates() {
        NestActivity activity = Robolectric.buildActivity(NestActivity.class).setup().get();
        PagingPresenter presenter = new PagingPresenter();
        presenter.pages.add(list("a", "b"));
        presenter.pages.add(list("c"));
        ListFragment fragment = new ListFragment();
        // Set before the fragment is opened, because initPresenter hands back this field.
        fragment.pagingPresenter = presenter;
        activity.openFragment(fragment);
        // Lets the open transaction run together with the fragment's first load, which takes the
        // queued ["a", "b"].
        shadowOf(Looper.getMainLooper()).idle();

        // first page fills the list
        assertEquals(Arrays.asList("a", "b"), fragment.listadapter.getItemList());
        assertEquals(0, fragment.getViewState());
        // That page held 2 items, equal to getContentsPerPage, so more data may still follow.
        assertFalse(presenter.isMoreDataFinished());

        // a short page is added and ends the paging
        presenter.loadMore();
        assertEquals(Arrays.asList("a", "b", "c"), fragment.listadapter.getItemList());
        assertEquals(2, presenter.getPageCount());
        // ["c"] holds 1 item, fewer than the 2 a page holds, so paging is finished after two
        // pages.
        assertTrue(presenter.isMoreDataFinished());

        // an empty first page after a refresh shows no data
        presenter.pages.add(new ArrayList<String>());
        // onRetry calls refresh and then initItemList; the queued empty page is polled as the
        // first page, which leaves 0 items and state 4.
        fragment.onRetry();
        assertEquals(0, fragment.getItemCount());
        assertEquals(4, fragment.getViewState());

        // a failed load shows the error; retry from the error page loads again
        fragment.onRetry();
        assertEquals(1, fragment.getViewState());
        TextView errorText = fragment.getView().findViewById(R.id.msfl_error_text);
        assertEquals("offline", errorText.getText().toString());
        presenter.pages.add(list("d"));
        // The retry view inside the multi-state layout starts a fresh load; the list then holds
        // only "d", so the earlier items were dropped.
        fragment.getView().findViewById(R.id.msfl_retry).performClick();
        assertEquals(0, fragment.getViewState());
        assertEquals(Arrays.asList("d"), fragment.listadapter.getItemList());
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Serves the queued pages, two items a page; an empty queue fails like a lost connection.
     */
    public static class PagingPresenter extends BaseListFragmentPresenterImpl<String, BaseListFragmentView<String>> {

        /**
         * First in, first out: poll takes the oldest queued page.
         */
        final LinkedList<ArrayList<String>> pages = new LinkedList<>();

        @Override
        protected int getContentsPerPage() {
            // Two items a page; a delivered page shorter than this ends paging, as the ["c"] step
            // shows.
            return 2;
        }

        @Override
        public void initItemList() {
            super.initItemList();
            // The base method runs first, then the page is delivered at once rather than later, so
            // results are visible as soon as the call returns.
            deliver();
        }

        @Override
        public void loadMore() {
            super.loadMore();
            deliver();
        }

        private void deliver() {
            if (pages.isEmpty()) {
                // view is the fragment itself, because initBaseView returns this.
                view.onErrorState("offline");
            } else {
                checkAndFillMore(pages.poll());
            }
        }
    }

    public static class ListFragment extends BaseListFragment<String, RecyclerView, StringAdapter,
            BaseListFragmentView<String>, PagingPresenter> {

        PagingPresenter pagingPresenter;
        /**
         * Kept so that initMultiStateLayout and initRecyclerView return the same instances that
         * onCreateView built.
         */
        private MultiStateFrameLayout layout;
        private RecyclerView recyclerView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            layout = new MultiStateFrameLayout(inflater.getContext());
            recyclerView = new RecyclerView(inflater.getContext());
            // The list sits inside the multi-state layout, and the error text and retry button are
            // found in the same fragment view.
            layout.addView(recyclerView);
            return postCreateView(onBindView(layout));
        }

        @Override
        protected MultiStateFrameLayout initMultiStateLayout() {
            return layout;
        }

        @Override
        protected RecyclerView initRecyclerView() {
            return recyclerView;
        }

        @Override
        protected StringAdapter initRecyclerAdapter() {
            return new StringAdapter();
        }

        @Override
        protected int initLayoutId() {
            return 0;
        }

        @Override
        protected PagingPresenter initPresenter() {
            return pagingPresenter;
        }

        @Override
        protected BaseListFragmentView<String> initBaseView() {
            return this;
        }

        @Override
        public void onRetry() {
            // refresh comes before initItemList so that the reload starts over from the first
            // page; without it the retry in the test would append "d" to the old items.
            super.onRetry();
            presenter.refresh();
            presenter.initItemList();
        }
    }

    public static class StringAdapter extends BaseRecyclerAdapter<String, BaseRecyclerViewHolder> {

        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView; onBindViewHolder casts itemView back to set the item
            // text.
            return new BaseRecyclerViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(itemList.get(position));
        }
    }
}
