package com.zalviren.carbon.view.home.pages.chatkit.conversation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.chat.ChatModule;
import com.zalviren.carbon.dagger.controller.home.chat.ChatSubComponent;
import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.provider.helper.ConversationOpener;
import com.zalviren.carbon.provider.helper.FirestoreHelper;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.BaseConversationListToolbarFragment;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationViewHolder;
import com.zalviren.carbon.view.home.pages.chatkit.message.MessageListActivity;
import com.zalviren.carbon.view.home.pages.chatkit.message.addmemberlist.SelectMembersActivity;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.swipe.ItemTouchHelperCallback;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;
import com.stfalcon.chatkit.dialogs.DialogsList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Display a List of Conversations
 */
public class ConversationListToolbarFragment
        extends BaseConversationListToolbarFragment<ConversationListToolbarView, ConversationListToolbarPresenter>
        implements ConversationListToolbarView {

    public static final int SELECT_PARTICIPANT_RESULT_CODE = 2001;

    private static ChatSubComponent chatSubComponent;

    @BindView(R.id.dialog_list)
    protected DialogsList dialogList;

    @BindView(R.id.multiStateFrameLayout_dialogs)
    protected MultiStateFrameLayout multiStateFrameLayout;

    @Inject
    protected ConversationListToolbarPresenter presenter;

    private long maxUpdatedAt = Long.MAX_VALUE;
    private boolean endOfList;

    @Override
    protected ConversationListToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_conversation_list_toolbar;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        multiStateFrameLayout.setNoDataIcon(-1);
        multiStateFrameLayout.setNoDataText(R.string.chat_no_data_text);
        multiStateFrameLayout.setErrorText(R.string.please_try_again);
        return multiStateFrameLayout;
    }

    @Override
    protected void initDagger() {
        super.initDagger();
        getChatSubComponent().inject(this);
    }

    public static ChatSubComponent getChatSubComponent() {
        if (chatSubComponent == null) {
            chatSubComponent = HomeActivity.getHomeControllerComponent().createChatSubComponent(new ChatModule());
        }
        return chatSubComponent;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.chat_title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
    }

    @Override
    public void onDialogClick(Conversation dialog) {
        presenter.prepareConversation(dialog, false);
    }

    @Override
    public void openConversation(Conversation dialog, boolean openDialog, ConversationOpener opener) {
        new MessageListActivity.Builder()
                .conversationId(dialog.getId())
                .minCreatedAt(opener.getMinCreatedAt())
                .openMeetingRequest(openDialog)
                .start(getBaseActivity());
    }

    @Override
    public void onDialogLongClick(Conversation dialog) {
        Logger.d(TAG, "onDialogLongClick() called with: conversation = [" + dialog + "]");

    }

    private void initAdapter() {
        dialogsAdapter = new ConversationListAdapter(R.layout.item_dialog,
                ConversationViewHolder.class,
                imageLoader,
                new BaseRecyclerAdapter.ItemClickListener<Conversation>() {
                    @Override
                    public void onItemClicked(final Conversation item) {
                        Logger.d(TAG, "onItemClicked() itemDismiss called with: item = [" + item + "]");

                        dialogManager.showDialog(new AlertDialogBuilder()
                                .title(R.string.settings_confirm_your_action)
                                .message(R.string.conversation_delete_text)
                                .onNegativeText(R.string.confirm)
                                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        presenter.deleteConversation(item.getId());
                                    }
                                })
                                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        notifyAdapter();
                                    }
                                }));
                    }
                });

        dialogsAdapter.setOnDialogClickListener(this);
        dialogsAdapter.setOnDialogLongClickListener(this);
        dialogsAdapter.setLoadMoreListener(this);
        dialogList.setAdapter(dialogsAdapter);

        // fetchConversations
        presenter.fetchConversationList(maxUpdatedAt, true);

        // swipe action
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelperCallback(dialogsAdapter, false, true));
        itemTouchHelper.attachToRecyclerView(dialogList);
    }

    @Override
    public void notifyAdapter() {
        if (dialogsAdapter != null) {
            dialogsAdapter.postNotifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(int page, int firestoreTotal) {
        Logger.d(TAG, "onLoadMore() called with: page = [" + page + "], totalItemsCount = [" + firestoreTotal + "]");
        if (endOfList) {
            return;
        }

        presenter.fetchConversationList(maxUpdatedAt);
    }

    @Override
    public void fillDialogList(List<Conversation> inputList) {
        Logger.d(TAG, "fillDialogList() called with: inputList = [" + inputList.size() + "]");
        if (ListUtils.isListNotEmpty(inputList)) {
            Conversation lastConversation = inputList.get(inputList.size() - 1);
            maxUpdatedAt = lastConversation.getUpdatedAt();
            dialogsAdapter.addItems(inputList);

            // fetches less item then requested
            if (inputList.size() < presenter.getItemPerPage()) {
                endOfList = true;
            }
        } else {
            endOfList = true;
        }

        checkForState();
        checkForBadge();
    }

    @Override
    public synchronized void upsertItem(Conversation item) {
        dialogsAdapter.upsertItem(item);
        checkForContentState();
        checkForBadge();
    }

    @Override
    public synchronized void removeItemById(String conversationId) {
        boolean isDeleted = dialogsAdapter.deleteById(conversationId);
        Logger.d(TAG, "removeItemById: isDeleted: " + isDeleted);
        checkForNoData();
        checkForBadge();
    }

    private synchronized void checkForBadge() {
        List<Conversation> conversationList = new ArrayList<>(dialogsAdapter.getItemList());
        if (ListUtils.isListNotEmpty(conversationList)) {
            Conversation conversation = conversationList.get(0);

            // last time the current user read this conversation
            Long lastReadAt = (Long) FirestoreHelper.getDesiredActionTakenAt(conversation,
                    SessionManager.getCurrentUser().getId(),
                    "read");
            lastReadAt = lastReadAt != null ? Math.max(lastReadAt, 0L) : 0L;
            Message lastMessage = conversation.getLastMessage();
            if (lastMessage != null && lastMessage.getUpdatedAt() > lastReadAt) {
                BaseActivity baseActivity = getBaseActivity();

                if (baseActivity instanceof HomeActivity) {
                    HomeActivity homeActivity = ((HomeActivity) baseActivity);
                    // enable badge for chat tab
                    if (3 != homeActivity.getHomePageItemId()) {
                        Logger.d(TAG, "checkForUnreadConversations: enable badge for chat tab");
                        homeActivity.enableBadge(3, true);
                    }
                }
            }
        }
    }

    private synchronized void checkForState() {
        if (dialogsAdapter.getListItemCount() > 0) {
            onContentState();
        } else {
            onNoDataState();
        }

        notifyAdapter();
    }

    private synchronized void checkForContentState() {
        if (dialogsAdapter.getListItemCount() > 0) {
            onContentState();
            notifyAdapter();
        }
    }

    private synchronized void checkForNoData() {
        if (dialogsAdapter.getListItemCount() < 1) {
            onNoDataState();
            notifyAdapter();
        }
    }

    @Override
    public void onContentState() {
        super.onContentState();
        checkForNoData();
    }

    private void onNewMessage(String conversationId, Message message) {
        dialogsAdapter.updateDialogWithMessage(conversationId, message);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.fetchConversationList(maxUpdatedAt);
    }

    /* ============ UI control ============ */

    @OnClick(R.id.fab_add)
    protected void onFabAddClick() {
        Logger.d(TAG, "onFabAddClick() called");

        startActivityForResult(
                new SelectMembersActivity.Builder()
                        .getStarterIntent(getBaseActivity()),
                SELECT_PARTICIPANT_RESULT_CODE
        );
    }

    @Override
    public void onDestroyView() {
        presenter.updateChatUserOnlineStatus(false);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == SELECT_PARTICIPANT_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final String[] participantIds = data.getStringArrayExtra("participantList");

                if (ListUtils.isListNotEmpty(participantIds)) {
                    Logger.d(TAG, "onActivityResult: participantIds: " + Arrays.toString(participantIds));
                    presenter.createConversation(participantIds);
                }
            }
        }
    }

    @Override
    protected ConversationListToolbarView initBaseView() {
        return this;
    }

    public static class Builder extends BaseFragment.CoreBuilder<Builder, ConversationListToolbarFragment> {

        @Override
        protected Class<ConversationListToolbarFragment> initClass() {
            // a new list page injects from the home graph of today, not from a recreated home's
            chatSubComponent = null;
            return ConversationListToolbarFragment.class;
        }
    }
}
