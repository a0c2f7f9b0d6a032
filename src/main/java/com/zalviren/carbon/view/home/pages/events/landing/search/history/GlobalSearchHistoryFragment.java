/*
 * Lists one event's stored search queries from Realm, most recent first, in a RecyclerView that
 * updates when those rows change. onViewCreated opens the default Realm, runs the sorted query and
 * registers a change listener that swaps a new list into the adapter. onDestroyView removes the
 * listeners and closes the Realm, so the two calls pair within one view lifetime. The event id and
 * the tap handler arrive through the Builder and are written into plain fields.
 */
package com.zalviren.carbon.view.home.pages.events.landing.search.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.SearchHistory;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.BaseFragmentPresenter;
import com.drarerex.frame.view.fragment.BaseFragmentView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * The event's earlier search queries, newest first, as they are stored; a tap hands the query
 * back.
 */
public class GlobalSearchHistoryFragment extends BaseFragment<BaseFragmentView, BaseFragmentPresenter<BaseFragmentView>>
        implements BaseFragmentView {

    private long eventId;
    /**
     * May be null; taps are then ignored.
     */
    private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener;
    private Realm realm;
    /**
     * Kept as a field so onDestroyView can remove its listeners, and so the results stay strongly
     * referenced while they deliver change notifications.
     */
    private RealmResults<SearchHistory> history;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected BaseFragmentPresenter<BaseFragmentView> initPresenter() {
        return null;
    }

    @Override
    protected BaseFragmentView initBaseView() {
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list follows the stored history, so saved and cleared queries show at once.
        realm = Realm.getDefaultInstance();
        // Matches eventId and sorts by searchDate descending, so a query saved later lists above
        // an earlier one.
        history = realm.where(SearchHistory.class)
                .equalTo("eventId", eventId)
                .sort("searchDate", Sort.DESCENDING)
                .findAll();
        // The adapter takes the ArrayList that copyArrayListProperties builds from the results,
        // and the listener below builds a new one on every change.
        final HistoryAdapter adapter = new HistoryAdapter(RealmInteractorImpl.copyArrayListProperties(realm, history), itemClickListener);
        // Realm delivers changes on the thread that opened this instance, here the main thread, so
        // swapItems updates the adapter there.
        history.addChangeListener(results -> adapter.swapItems(RealmInteractorImpl.copyArrayListProperties(realm, results)));
        RecyclerView recyclerView = view.findViewById(R.id.recycler_search_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The listeners are removed before the Realm closes, the reverse of the setup order.
        RealmInteractorImpl.removeAllChangeListeners(history);
        RealmInteractorImpl.closeRealmInstance(realm);
        super.onDestroyView();
    }

    private static class HistoryAdapter extends BaseRecyclerAdapter<SearchHistory, BaseRecyclerViewHolder> {

        private final ItemClickListener<SearchHistory> itemClickListener;

        HistoryAdapter(ArrayList<SearchHistory> history, ItemClickListener<SearchHistory> itemClickListener) {
            super(history);
            this.itemClickListener = itemClickListener;
        }

        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(inflateHolderView(parent, R.layout.item_search_history));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            final SearchHistory searchHistory = itemList.get(position);
            ((TextView) holder.itemView).setText(searchHistory.getQuery());
            // Each bind sets a new listener that captures this position's entry, so a recycled row
            // reports the query it currently shows.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(searchHistory);
                }
            });
        }
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, GlobalSearchHistoryFragment> {

        private long eventId;
        private BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener;

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Sets the tap handler, which is stored as given and may be null.
         */
        public Builder itemItemClickListener(BaseRecyclerAdapter.ItemClickListener<SearchHistory> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        protected Class<GlobalSearchHistoryFragment> initClass() {
            return GlobalSearchHistoryFragment.class;
        }

        @Override
        public GlobalSearchHistoryFragment build() {
            GlobalSearchHistoryFragment fragment = super.build();
            // super.build creates the fragment, and these values are then written to its fields.
            fragment.eventId = eventId;
            fragment.itemClickListener = itemClickListener;
            return fragment;
        }
    }
}
