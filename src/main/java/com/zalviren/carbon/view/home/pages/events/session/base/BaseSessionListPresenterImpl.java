/*
 * Shared by the session list presenters. It keeps the event and session interactors for subclasses
 * and listens for session updates on Guava's event bus, passing each one to the view as a change
 * or a removal.
 */
package com.zalviren.carbon.view.home.pages.events.session.base;

import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.event.UpdateSessionEvent;
import com.zalviren.carbon.provider.network.interactor.event.EventInteractor;
import com.zalviren.carbon.provider.network.interactor.session.SessionInteractor;
import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.view.fragment.list.BaseListFragmentPresenterImpl;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

/**
 * Base of the session list presenters: a changed session is redrawn in the list, a removed one
 * leaves it.
 */
public abstract class BaseSessionListPresenterImpl<V extends BaseListFragmentView<Session>>
        extends BaseListFragmentPresenterImpl<Session, V> {

    protected final EventInteractor eventInteractor;
    protected final SessionInteractor sessionInteractor;

    public BaseSessionListPresenterImpl(EventInteractor eventInteractor, SessionInteractor sessionInteractor) {
        this.eventInteractor = eventInteractor;
        this.sessionInteractor = sessionInteractor;
    }

    @Subscribe
    protected void handleUpdateSessionEvent(final UpdateSessionEvent updateSessionEvent) {
        // An event without a session is dropped, and so is one that arrives while no view is
        // attached.
        final Session session = updateSessionEvent.getObject();
        if (session != null && view != null) {
            // The bus can call this off the main thread, so the list change is posted to the main
            // thread.
            view.runOnMainThread(() -> updateItem(session, updateSessionEvent.isRemoved()));
        }
    }

    protected void updateItem(Session session, boolean remove) {
        // The view is checked again because it can detach between posting and running.
        if (view != null) {
            view.updateItem(session, remove);
        }
    }
}
