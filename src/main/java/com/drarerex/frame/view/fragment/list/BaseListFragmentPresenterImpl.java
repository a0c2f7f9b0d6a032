package com.drarerex.frame.view.fragment.list;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragmentPresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Tracks paging: pages received, the running item count, and whether more data can be loaded.
 */
public abstract class BaseListFragmentPresenterImpl<BaseItemType,
        BaseViewType extends BaseListFragmentView<BaseItemType>>
        extends BaseFragmentPresenterImpl<BaseViewType>
        implements BaseListFragmentPresenter<BaseItemType, BaseViewType> {

    protected ArrayList<BaseItemType> list;
    private boolean isMoreDataFinished;
    private int pageCount;
    private int itemCount;
    protected CompositeDisposable listOperationsDisposable;

    @Override
    public void attachView(BaseViewType view, CompositeDisposable compositeDisposable) {

        super.attachView(view, compositeDisposable);
        // A fresh group is created on each attach and tied to the view's composite. initItemList
        // runs afterwards, so the first load can already use it.
        listOperationsDisposable = new CompositeDisposable();
        addDisposable(listOperationsDisposable);
        initItemList();
    }

    @Override
    public void initItemList() {
        // Can be overridden to have custom first call like sending using custom keyword,
        // setting offsets, calling custom api, pass custom request params etc.
        view.onLoadState();
    }

    @Override
    public void loadMore() {
        Logger.d(TAG, "loadMore() called");
        //sub classes will override this method
    }


    protected int getContentsPerPage() {
        // 0 means the size check below never finishes paging, because a size is never below 0;
        // only an empty page ends it.
        return 0;
    }

    /**
     * You can return false to disable return size check
     */
    protected boolean isContentPerPageCheckEnabled() {
        return true;
    }

    protected int getOffset() {
        // pageCount rises after each result, so this is the next page's start. For example, 2
        // pages of 20 give an offset of 40.
        return getPageCount() * getContentsPerPage();
    }

    /*
    Page count logic implementation
     */
    @Override
    public int getPageCount() {
        return pageCount;
    }

    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** Handles page count and indicates if it is first page or not */
    protected synchronized boolean handlePageCount() {
        // The first result after clear counts as page one. Every result, including an empty or
        // failed one, advances the count.
        boolean isFirstPage = (pageCount == 0);
        setPageCount(pageCount + 1);
        return isFirstPage;
    }

    protected void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    protected synchronized void addItemCount(int addCount) {
        this.itemCount += addCount;
    }

    protected synchronized int getItemCount() {
        return itemCount;
    }

    /**
     * Resets only the paging state; items in the view and running requests are left untouched.
     */
    protected void clear() {
        setItemCount(0);
        setPageCount(0);
        setMoreDataFinished(false);
    }

    @Override
    public void refresh() {
        clear();
    }

    @Override
    public final boolean isMoreDataFinished() {
        return isMoreDataFinished;
    }

    protected void setMoreDataFinished(boolean moreDataFinished) {
        isMoreDataFinished = moreDataFinished;
    }

    /**
     * This method is used to check size of list and accordingly decide remaining pages flag
     * And handles real time table updates by tracking item count
     */
    protected synchronized void checkAndFillMore(ArrayList<BaseItemType> list) {
        Logger.d(TAG, "checkAndFillMore() called with: list = [" + list + "]");

        // Fill list depending upon the page count
        int size = (list != null) ? list.size() : 0;
        // Counted before the page check; a null list adds 0.
        addItemCount(size);
        boolean isFirstPage = handlePageCount();

        // Handle auto pagination depending upon the flag
        if (size < 1 || (isContentPerPageCheckEnabled() && size < getContentsPerPage())) {
            setMoreDataFinished(true);
        }
        // The first page replaces the view's items; later pages are appended.
        if (isFirstPage) {
            view.fillItemList(list);
        } else {
            view.addItemList(list);
        }

    }

    /**
     * Updates the view with an empty result, e.g. after a failed request
     */
    protected void updateViewOnError() {
        // Marks the data finished and advances the page count. On the first page the view receives
        // null as its item list.
        checkAndFillMore(null);
    }

    protected void addListOperationsDisposable(Disposable disposable) {
        if (listOperationsDisposable != null) {
            listOperationsDisposable.add(disposable);
        } else {
            // Without the container, after detachView, the disposable is disposed at once.
            Logger.e(TAG, "addListOperationsDisposable: ", new NullPointerException("listOperationsDisposable is null"));
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    protected synchronized void clearListOperationsDisposable() {
        Logger.d(TAG, "clearListOperationsDisposable() called");
        if (listOperationsDisposable != null) {
            listOperationsDisposable.clear();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Set to null after clearing, so until the next attach addListOperationsDisposable only
        // logs.
        if (listOperationsDisposable != null) {
            listOperationsDisposable.clear();
            listOperationsDisposable = null;
        }
    }


}
