package com.zalviren.carbon.view.home.pages.chatkit.conversation.base;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalviren.carbon.view.home.pages.chatkit.conversation.base.adapter.ConversationListAdapter;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;
import com.stfalcon.chatkit.commons.ImageLoader;

/**
 * Base of the conversation list pages: the subclass sets the adapter; this page answers its row
 * clicks, long clicks and the request for the next page.
 */
public abstract class BaseConversationListToolbarFragment<V extends BaseToolbarFragmentView,
        P extends BaseToolbarFragmentPresenter<V>> extends BaseToolbarFragment<V, P>
        implements ConversationListAdapter.OnDialogClickListener,
        ConversationListAdapter.OnDialogLongClickListener,
        ConversationListAdapter.OnLoadMoreListener {

    protected ConversationListAdapter dialogsAdapter;

    /**
     * Loads the avatars of the rows.
     */
    protected ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload) {
            GlideProvider.loadUrl(getBaseActivity(), url, imageView);
        }
    };
}
