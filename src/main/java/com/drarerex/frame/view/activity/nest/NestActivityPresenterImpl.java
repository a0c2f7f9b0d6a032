/*
 * Runs the nest activity's handshake over the shared event bus. attachView shows the loading state
 * and posts a ready event. The subscribed handler passes any fragment carried by an
 * OpenFragmentInsideNestEvent to the attached view.
 */
package com.drarerex.frame.view.activity.nest;

import com.drarerex.frame.model.event.NestActivityReadyEvent;
import com.drarerex.frame.model.event.OpenFragmentInsideNestEvent;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.activity.BaseActivityPresenterImpl;
import com.google.common.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Once attached, shows progress and announces on the shared bus that the activity is ready; the
 * fragment that comes back is handed to the view.
 */
public class NestActivityPresenterImpl extends BaseActivityPresenterImpl<NestActivityView> implements NestActivityPresenter {

    @Override
    public void attachView(NestActivityView view, CompositeDisposable compositeDisposable) {
        super.attachView(view, compositeDisposable);
        if (view != null) {
            view.onLoadState();
            // Posted only after super.attachView and onLoadState, so the view field is already set
            // when the event goes out.
            eventBusManager.post(new NestActivityReadyEvent());
        }
    }

    @Subscribe
    protected void handleOpenFragmentInsideNestEvent(OpenFragmentInsideNestEvent openFragmentInsideNestEvent) {
        Logger.d(TAG, "handleOpenFragmentInsideNestEvent() called with: openFragmentInsideNestEvent = [" + openFragmentInsideNestEvent + "]");
        // An event that arrives with no view attached, or that carries no fragment, is dropped
        // without effect.
        if (view != null && openFragmentInsideNestEvent.getBaseFragment() != null) {
            view.openFragment(openFragmentInsideNestEvent.getBaseFragment());
        }
    }
}
