/*
 * Shows a list of items chosen by id, hands the ids to ItemListPresenter once its view is created,
 * and renders them with CustomItemAdapter. Its Builder fixes the ids, timezone, event id and
 * Dagger subcomponent before the fragment exists. initDagger then injects from the agenda
 * subcomponent if one was given, otherwise from the custom item one, and otherwise from a new
 * chain starting at the event landing subcomponent. The timezone and event id play no part in
 * loading; they only travel with each detail page that a tap opens.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.itemlist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.provider.helper.ListItemHelper;
import com.zalviren.carbon.view.home.pages.events.customcomponentlist.adapter.CustomItemAdapter;
import com.zalviren.carbon.view.home.pages.events.customdetail.CustomDetailToolbarFragment;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The item list page: the related items by name, a tap opening the item as its component's list
 * does (its link, or its page in the parent's container). It serves both a custom item's and a
 * session's detail: initDagger injects it from the subcomponent its Builder was given.
 */
public class ItemListFragment extends BaseListFragment<Item, RecyclerView, CustomItemAdapter, ItemListView, ItemListPresenter> implements ItemListView {

    @Inject
    protected ItemListPresenter presenter;
    @Inject
    protected OpenUriProvider openUriProvider;
    @BindView(R.id.multi_state_item_list)
    protected MultiStateFrameLayout multiStateItemList;
    @BindView(R.id.recycler_item_list)
    protected RecyclerView recyclerItemList;

    /**
     * Both subcomponents may be null; initDagger prefers agendaDetailSubComponent when both are
     * set.
     */
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;
    /**
     * Never null: it starts empty, and Builder.build always sets a copied list.
     */
    private ArrayList<Long> itemIds = new ArrayList<>();
    private String timezone;
    private long eventId;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateItemList;
    }

    @Override
    protected RecyclerView initRecyclerView() {
        return recyclerItemList;
    }

    @Override
    protected CustomItemAdapter initRecyclerAdapter() {
        // openItem receives the activity, the URI opener and the tapped item; only an item it
        // returns through onObjectResult opens a detail page.
        return new CustomItemAdapter(item -> ListItemHelper.openItem(getBaseActivity(), openUriProvider, item,
                new OnAsyncSetter<Item>() {
                    @Override
                    public void onObjectResult(Item result) {
                        // The detail page goes into parentBaseContainerId, the container the
                        // Builder's caller chose (for example frame_custom_detail_outer when
                        // CustomDetailToolbarFragment builds it), and carries this list's timezone
                        // and event id.
                        addFragmentToParent(parentBaseContainerId, new CustomDetailToolbarFragment.Builder()
                                .item(result)
                                .timezone(timezone)
                                .eventId(eventId)
                                .build());
                    }
                }));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the base view setup, with the id list fixed at build time; an
        // empty list is still passed to the presenter.
        presenter.executeItemList(itemIds);
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        // Order matters: agenda first, then custom item detail. Only when neither was given does
        // it build a fresh chain, which nothing else shares.
        if (agendaDetailSubComponent != null) {
            agendaDetailSubComponent.inject(this);
        } else if (customItemDetailSubComponent != null) {
            customItemDetailSubComponent.inject(this);
        } else {
            // Same chain as CustomDetailToolbarFragment builds: event landing, then custom list,
            // then custom item detail, each with a new module.
            EventLandingFragment.getEventLandingSubComponent()
                    .createCustomListSubComponent(new CustomListModule())
                    .createCustomItemDetailSubComponent(new CustomItemDetailModule())
                    .inject(this);
        }
    }

    @Override
    protected ItemListPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected ItemListView initBaseView() {
        return this;
    }

    /**
     * Collects the values before the fragment exists; build then writes them onto it.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, ItemListFragment> {

        private CustomItemDetailSubComponent customItemDetailSubComponent;
        private AgendaDetailSubComponent agendaDetailSubComponent;
        /**
         * Kept by reference until build, which copies it.
         */
        private List<Long> itemIds;
        private String timezone;
        /**
         * Left unset, it is 0.
         */
        private long eventId;

        public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
            this.customItemDetailSubComponent = customItemDetailSubComponent;
            return this;
        }

        public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
            this.agendaDetailSubComponent = agendaDetailSubComponent;
            return this;
        }

        public Builder itemIds(List<Long> itemIds) {
            this.itemIds = itemIds;
            return this;
        }

        public Builder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        @Override
        protected Class<ItemListFragment> initClass() {
            return ItemListFragment.class;
        }

        @Override
        public ItemListFragment build() {
            ItemListFragment fragment = super.build();
            fragment.customItemDetailSubComponent = customItemDetailSubComponent;
            fragment.agendaDetailSubComponent = agendaDetailSubComponent;
            // A copy, so later changes to the caller's list do not reach the fragment; for
            // example, a null list becomes an empty one and the presenter is asked for no ids.
            fragment.itemIds = itemIds != null ? new ArrayList<>(itemIds) : new ArrayList<>();
            fragment.timezone = timezone;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
