/*
 * Base presenter that holds a view and a composite disposable supplied by the view side.
 * attachView stores both and registers on an event bus that is static and shared by every
 * presenter. It also starts a fresh update-item container, which it adds to that composite.
 * detachView drops both references and unregisters from the bus.
 */
package com.drarerex.frame.view.base;

import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenterImpl<BaseViewType extends BaseView> implements BasePresenter<BaseViewType> {

    public final String TAG = getClass().getSimpleName();
    /**
     * Static, so every presenter and any Builder that calls getEventBusManager post to and listen
     * on the same bus.
     */
    protected static EventBusManager eventBusManager = new EventBusManager();
    public BaseViewType view;
    protected CompositeDisposable compositeDisposable;
    private CompositeDisposable updateItemDisposable = new CompositeDisposable();
    protected long lastUpdatedItemId = -1;

    @Override
    public void attachView(BaseViewType view, CompositeDisposable compositeDisposable) {
        Logger.d(TAG, "attachView() called with: view = [" + ((view != null) ? view.getClass().getSimpleName() : null) + "]");
        this.view = view;
        this.compositeDisposable = compositeDisposable;
        // Registration happens only for a non-null view, so attaching null keeps the presenter off
        // the bus.
        if (view != null)
            eventBusManager.register(this);

        createNextUpdateItemDisposable();
    }

    /**
     * Before attach or after detach, compositeDisposable is null and add throws; the catch then
     * disposes the subscription instead of leaving it running with no owner.
     */
    public void addDisposable(Disposable disposable) {
        try {
            compositeDisposable.add(disposable);
        } catch (Exception e) {
            Logger.e(TAG, "addDisposable: ", e);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    public static EventBusManager getEventBusManager() {
        return eventBusManager;
    }

    /**
     * The new container is added to the main composite, so disposing that composite also disposes
     * it. The previous container is replaced, not cleared, here.
     */
    protected final synchronized void createNextUpdateItemDisposable() {
        updateItemDisposable = new CompositeDisposable();
        addDisposable(updateItemDisposable);
    }

    protected final synchronized void addUpdateItemDisposable(Disposable disposable) {
        if (updateItemDisposable != null) {
            updateItemDisposable.add(disposable);
        }
    }

    /**
     * clear disposes the members but leaves the container usable, so later addUpdateItemDisposable
     * calls still work.
     */
    protected final synchronized void clearUpdateItemDisposable() {
        if (updateItemDisposable != null) {
            updateItemDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        Logger.d(TAG, "detachView() called with: retainInstance = [" + retainInstance + "]");
        view = null;
        compositeDisposable = null;
        eventBusManager.unregister(this);
    }


}
