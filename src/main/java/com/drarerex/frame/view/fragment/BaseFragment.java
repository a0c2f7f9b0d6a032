/*
 * Base for screen fragments that ties a presenter, ButterKnife bindings, an RxJava disposable set,
 * a dialog manager and optional loading-state and pull-to-refresh widgets to the fragment
 * lifecycle. onCreate applies arguments and saved state and gets the dialog manager. onCreateView
 * inflates and binds the layout, onViewCreated creates the presenter and attaches it with the
 * shared CompositeDisposable, and onDestroyView clears subscriptions, unbinds and detaches the
 * presenter. Add, replace and remove calls go to the hosting BaseActivity with a fragment manager
 * taken from this fragment's children, its parents or the activity. Back presses walk nested
 * children depth first, and the nested CoreBuilder creates a subclass reflectively with its
 * container and flags preset.
 */
package com.drarerex.frame.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.FrameActivityManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused"})
public abstract class BaseFragment<BaseViewType extends BaseFragmentView, BasePresenterType extends BaseFragmentPresenter<BaseViewType>> extends Fragment implements BaseFragmentView, SwipeRefreshLayout.OnRefreshListener {

    // Resolved at runtime, so each subclass logs under its own simple class name.
    protected final String TAG = getClass().getSimpleName();

    // Bundle key under which CoreBuilder.build stores the container id in the fragment arguments.
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";

    private Unbinder unbinder;
    // Set in onCreate from initDialogManager; the snackbar methods use it without a null check.
    protected DialogManager dialogManager;
    // Both widgets stay null unless the matching init hook returns a view; they are set in
    // onBindView.
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected MultiStateFrameLayout multiStateFrameLayout;

    // True between onResume and onPause; read through isActive().
    private boolean isActive;
    protected int containerViewId;
    // Defaults to true, as in CoreBuilder; this field and the three int and boolean fields around
    // it are the values willSaveVariables hands to the save and restore helpers.
    private boolean isAnimationActive = true;
    protected int parentBaseContainerId;
    private boolean isInsider;

    // Final and handed to the presenter in onViewCreated, so subscriptions added by either side
    // end together in onDestroyView.
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    // Non-null only between onViewCreated and onDestroyView, and only when initPresenter returns a
    // presenter.
    protected BasePresenterType presenter;
    // Lets onResume skip the return callback on the first resume after creation; it is not saved,
    // so a recreated fragment starts with true again.
    private boolean isBeginning = true;

    // Called from onCreate with the fragment arguments, which go through the same routine that
    // reads saved state, so the willSaveVariables holders receive argument values before any saved
    // instance state is applied.
    protected void initExtras(@NonNull Bundle extras) {
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
        getVariablesFromOnSaveInstance(extras);
    }

    // Builds a fresh list on each call, so each holder captures the field value current at that
    // moment; overriding classes call super and append their own holders. The setters unbox with
    // casts, so a restored value of another type throws ClassCastException.
    @CallSuper
    protected List<VariableHolder> willSaveVariables() {
        List<VariableHolder> variableHolders = new ArrayList<>();
        // Pairs the value to save with a callback that writes a restored value back into the
        // field.
        variableHolders.add(new VariableHolder(containerViewId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                containerViewId = (int) object;
            }
        }));
        variableHolders.add(new VariableHolder(parentBaseContainerId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                parentBaseContainerId = (int) object;
            }
        }));
        variableHolders.add(new VariableHolder(isAnimationActive, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isAnimationActive = (boolean) object;
            }
        }));
        variableHolders.add(new VariableHolder(isInsider, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isInsider = (boolean) object;
            }
        }));
        return variableHolders;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the current willSaveVariables values to the bundle the framework is saving.
        loadVariablesOnSaveInstance(outState);
    }

    @CallSuper
    protected void loadVariablesOnSaveInstance(@NonNull Bundle outState) {
        // Uses BaseActivity's static helper with a list built at call time, so the values written
        // are those current when state is saved.
        BaseActivity.loadVariablesOnSaveInstance(outState, willSaveVariables());
    }

    @CallSuper
    protected void getVariablesFromOnSaveInstance(@NonNull Bundle outState) {
        // Despite the parameter name, this reads from the arguments bundle as well as from saved
        // state, pushing each value through the holders' setters.
        BaseActivity.getVariablesFromOnSaveInstance(outState, willSaveVariables());
    }

    @CallSuper
    @Override
    public void runOnMainThread(Runnable action) {
        // getBaseActivity's cast fails for a host that isn't a BaseActivity, and it returns null
        // once the fragment is detached; both exceptions are caught and logged here, so the action
        // is dropped rather than run.
        try {
            getBaseActivity().runOnUiThread(action);
        } catch (Exception e) {
            Logger.e(TAG, "runOnMainThread: ", e);
        }
    }

    // Called in onViewCreated, only when initPresenter returned a presenter, to get the view
    // passed to attachView.
    protected abstract BaseViewType initBaseView();

    // Hook run in onCreate after arguments and saved state are applied and before the dialog
    // manager is obtained.
    protected void initDagger() {/* no op */}

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Logger.d(TAG, "onResume() called");

        // The first resume after creation only clears the flag; later resumes call
        // onResumeOnReturn when FrameActivityManager reports a return.
        if (isBeginning)
            isBeginning = false;
        else
            //Check if this fragment is regained focus
            if (FrameActivityManager.isReturningFrom())
                onResumeOnReturn();

        // Set after the return callback, so isActive() is still false while onResumeOnReturn runs
        // from here.
        setActive(true);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause() called");
        setActive(false);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView() called");

        // clear() disposes the current subscriptions and leaves the composite usable for the next
        // view.
        compositeDisposable.clear();
        // unbinder is null when onBindView never ran, for example if a subclass overrides
        // onCreateView without calling it.
        if (unbinder != null)
            unbinder.unbind();
        // Nulling the presenter makes the next onViewCreated create a fresh one through
        // initPresenter; if detachView throws, a breadcrumb is recorded and the reference is kept.
        if (presenter != null)
            try {
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.w(TAG, "onDestroyView: ", e);
            }
        else
            Logger.w(TAG, "presenter is null");
    }

    // Forwards to the activity with this fragment's child manager, so containerViewId must be a
    // view inside this fragment's layout; nothing happens when isActivityValid is false.
    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        replaceFragment(containerViewId, fragment, false);
    }

    @CallSuper
    public final synchronized void replaceFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack) {
        if (isActivityValid())
            getBaseActivity().replaceFragment(containerViewId, fragment, addToBackStack, getChildFragmentManager());
    }

    // Returns false when the activity is invalid, otherwise whatever BaseActivity.addFragment
    // reports.
    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment) {
        return addFragment(containerViewId, fragment, false);
    }

    @CallSuper
    public final synchronized boolean addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack) {
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, addToBackStack, getChildFragmentManager());
    }

    // Looks only among fragments held by this fragment's child manager.
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        return isActivityValid() && getBaseActivity().bringAddedFragmentToFrontByTag(tag, getChildFragmentManager());
    }

    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        // -1 means the container that directly holds this fragment's root view.
        return addFragmentToParent(-1, fragment);
    }

    public final synchronized boolean addFragmentToParent(int containerViewId, Fragment fragment) {
        Logger.d(TAG, "addFragmentToParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");
        if (fragment == null) return false;

        // The sentinel is resolved to the id of the ViewGroup holding this fragment's root view;
        // before the view exists the call returns false.
        if (containerViewId == -1) {
            View view = getView();
            if (view == null) return false;
            containerViewId = ((ViewGroup) view.getParent()).getId();
        }

        // getFragmentManagerByViewId picks the manager of whichever fragment, or else the
        // activity, owns that container; for a child of fragment P whose layout holds the id, P's
        // child manager is used.
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
    }

    public final synchronized void replaceFragmentInParent(Fragment fragment) {
        replaceFragmentInParent(-1, fragment);
    }

    public final synchronized void replaceFragmentInParent(int containerViewId, Fragment fragment) {
        Logger.d(TAG, "replaceFragmentInParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");
        if (fragment == null) return;

        // Same sentinel and parent-view lookup as addFragmentToParent, but a missing fragment or
        // view returns without any result.
        if (containerViewId == -1) {
            View view = getView();
            if (view == null) return;
            containerViewId = ((ViewGroup) view.getParent()).getId();
        }

        if (isActivityValid())
            getBaseActivity().replaceFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
    }

    // Does nothing unless the parent manager holds at least two fragments. For example, with
    // [A, B, C], B is shown, C is hidden and the back stack is popped.
    public final synchronized void removeLastFragmentFromParent() {
        // Works on this fragment's parent manager, so the fragment must be added.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getFragments().size() > 1) {
            int latest = fragmentManager.getFragments().size();
            fragmentManager.beginTransaction().show(fragmentManager.getFragments().get(latest - 2)).hide(fragmentManager.getFragments().get(latest - 1)).commitAllowingStateLoss();
            // popBackStack only enqueues the pop, so it runs after the show and hide transaction
            // already queued.
            fragmentManager.popBackStack();
        }
    }

    public final synchronized void removeSelf() {
        BaseFragment baseFragment = getSelf();
        // getParentFragmentManager throws IllegalStateException for a fragment not tied to a
        // manager, so isAdded is checked first; commitAllowingStateLoss lets the removal go
        // through even after state was saved.
        if (baseFragment.isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            if (ListUtils.isListNotEmpty(fragmentManager.getFragments()))
                fragmentManager.beginTransaction().remove(baseFragment).commitAllowingStateLoss();
        }
    }

    public final synchronized boolean removeFragment(BaseFragment baseFragment) {
        // Works in the child manager; commitNow finishes the removal before returning, and true
        // only means the manager held fragments, not that baseFragment was one of them.
        FragmentManager fragmentManager = getChildFragmentManager();
        if (ListUtils.isListNotEmpty(fragmentManager.getFragments())) {
            fragmentManager.beginTransaction().remove(baseFragment).commitNowAllowingStateLoss();
            return true;
        }
        return false;
    }

    public final synchronized void changeWithFragmentOnParent(Fragment fragment) {
        changeWithFragmentOnParent(this, fragment);
    }

    public final synchronized void changeWithFragmentOnParent(Fragment oldFragment, Fragment newFragment) {
        // The new fragment goes into the container around this fragment's view whichever
        // oldFragment is passed, and the old one is removed through the parent manager with the
        // transaction prepared by FragmentTransactionUtil.animation; the removal is committed even
        // when the add returned false.
        addFragmentToParent(newFragment);
        FragmentTransactionUtil.animation(getParentFragmentManager(), oldFragment)
                .remove(oldFragment)
                .commitAllowingStateLoss();
    }

    public boolean isActivityValid() {
        // The instanceof test is what makes the cast in getBaseActivity succeed for callers that
        // check this first.
        return getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity;
    }

    // Walks up the fragment hierarchy to find the fragment whose view contains the given id
    private synchronized Fragment findFragmentByViewId(Fragment fragment, int containerViewId) {
        // Stops at the first fragment whose view contains the id, or returns null past the top of
        // the chain or at a fragment without a view. With activity, then P, then this fragment, an
        // id found in P's layout but not this one returns P.
        if (fragment == null || fragment.getView() == null) return null;
        else if (fragment.getView().findViewById(containerViewId) != null) return fragment;
        else return findFragmentByViewId(fragment.getParentFragment(), containerViewId);
    }

    // Falls back to the activity's support manager when no fragment in the chain holds the id.
    private synchronized FragmentManager getFragmentManagerByViewId(int containerViewId) {
        Fragment fragment = findFragmentByViewId(this, containerViewId);
        return fragment != null
                ? fragment.getChildFragmentManager()
                : getBaseActivity().getSupportFragmentManager();
    }

    @CallSuper
    public final void finishActivity() {
        // Each finishActivity overload forwards only when isActivityValid; with a detached or
        // finishing activity the call is ignored.
        if (isActivityValid())
            getBaseActivity().finishActivity();
    }

    public final void finishActivity(Intent data) {
        if (isActivityValid())
            getBaseActivity().finishActivity(data);
    }

    @CallSuper
    public final void finishActivity(int resultCode, Intent data) {
        if (isActivityValid())
            getBaseActivity().finishActivity(resultCode, data);
    }

    // counter is passed unchanged to BaseActivity.finishActivity.
    public final void finishActivity(int resultCode, Intent data, int counter) {
        if (isActivityValid())
            getBaseActivity().finishActivity(resultCode, data, counter);
    }

    @Override
    public final BaseActivity getBaseActivity() {
        // Returns null when detached and throws ClassCastException for a host that isn't a
        // BaseActivity, which is why most callers check isActivityValid first.
        return (BaseActivity) getActivity();
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    private void setActive(boolean active) {
        this.isActive = active;
    }

    @Override
    public void onRetry() {
        // onBindView registers this fragment as the layout's retry listener; by default a retry
        // only logs.
        Logger.d(TAG, "onRetry() called");
    }

    @Override
    public void onRefresh() {
        Logger.d(TAG, "onRefresh() called");
        // Without an override the spinner is stopped straight away.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getViewState() {
        // -1 signals that no MultiStateFrameLayout was provided; the states set from this class
        // are 0 to 4.
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutState(2);
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(3);
    }

    @Override
    public void onErrorState() {
        onErrorState("");
    }

    @CallSuper
    @Override
    public void onErrorState(String errorMessage) {
        // An empty or null message keeps the layout's current error text, which the no-argument
        // overload relies on by passing "".
        if (this.multiStateFrameLayout != null && !TextUtils.isEmpty(errorMessage))
            multiStateFrameLayout.setErrorText(errorMessage);
        setMultiStateFrameLayoutState(1);
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(0);
    }

    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    @CallSuper
    @Override
    public void onNoDataState(String noDataMessage) {
        // Same empty-message rule as onErrorState, for the no-data text.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(noDataMessage))
            multiStateFrameLayout.setNoDataText(noDataMessage);
        setMultiStateFrameLayoutState(4);
    }

    @Override
    public void setMultiStateFrameLayoutState(int state) {
        Logger.d(TAG, "setMultiStateFrameLayoutState() called with: viewState = [" + state + "]");
        // Without a layout from initMultiStateLayout, every state call only logs an error.
        if (multiStateFrameLayout != null)
            multiStateFrameLayout.setViewState(state);
        else
            Logger.e(TAG, "multiStateFrameLayout is null");
    }

    protected boolean isReportActionEnabled() {
        // The three report switches come from boolean resources, so they follow resource
        // configuration.
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled);
    }

    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled_on_page);
    }

    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_no_data_action_enabled);
    }

    @Override
    public void showSnackbar(int resMessage) {
        showSnackbar(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showSnackbar(String message) {
        // Must not run before onCreate has set dialogManager.
        dialogManager.showSnackbar(message);
    }

    @Override
    public void showSnackbarError(int resMessage) {
        showSnackbarError(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showSnackbarError(String errorMessage) {
        showSnackbarError(errorMessage, isReportActionEnabled());
    }

    @CallSuper
    @Override
    public void showSnackbarError(String errorMessage, boolean isSnackbarReportActionEnabled) {
        SnackbarBuilder builder = new SnackbarBuilder().message(errorMessage).messageTextColor(R.color.snackbar_error_text_color).backgroundColor(R.color.snackbar_error_background_color);
        // The report action, when enabled, opens the report dialog with the same message; the
        // breadcrumb with the manager's latest throwable is recorded whether or not the action is
        // shown.
        if (isSnackbarReportActionEnabled)
            builder.action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(errorMessage);
                        }
                    });
        BreadcrumbHelper.w(TAG, errorMessage, dialogManager.getLatestThrowable());
        dialogManager.showSnackbar(builder);
    }

    @Override
    public void showToast(int resMessage) {
        showToast(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(int resMessage) {
        // Defaults the title to R.string.info_title.
        showInfoDialog(R.string.info_title, resMessage);
    }

    @Override
    public void showInfoDialog(int resTitle, int resMessage) {
        showInfoDialog(resTitle, resMessage, null);
    }

    @CallSuper
    @Override
    public void showInfoDialog(int resTitle, int resMessage, final OnAsyncSetter<Integer> okListener) {
        // These dialog methods do nothing when dialogManager is null. The builder is cancelable
        // only when no okListener is given, and the listener receives the click's which value,
        // DialogInterface.BUTTON_POSITIVE for the positive button.
        if (dialogManager != null)
            dialogManager.showDialog(
                    new AlertDialogBuilder()
                            .title(resTitle)
                            .message(resMessage)
                            .cancelable(okListener == null)
                            .onPositiveText(R.string.ok)
                            .onPositiveClickListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                            if (okListener != null)
                                                okListener.onIntegerResult(which);
                                        }
                                    }
                            )
            );
    }

    @Override
    public void showInfoDialog(String errorMessage) {
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), errorMessage);
    }

    @Override
    public void showInfoDialog(String errorTitle, String errorMessage) {
        showInfoDialog(errorTitle, errorMessage, null);
    }

    @CallSuper
    @Override
    public void showInfoDialog(String errorTitle, String errorMessage, final OnAsyncSetter<Integer> okListener) {
        // Mirrors the resource-id variant, using titleText and messageText for ready-made strings.
        if (dialogManager != null)
            dialogManager.showDialog(
                    new AlertDialogBuilder()
                            .titleText(errorTitle)
                            .messageText(errorMessage)
                            .cancelable(okListener == null)
                            .onPositiveText(R.string.ok)
                            .onPositiveClickListener(
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                            if (okListener != null)
                                                okListener.onIntegerResult(which);
                                        }
                                    }
                            )
            );
    }

    @Override
    public void showErrorDialog(int resMessage) {
        showErrorDialog(resMessage, null);
    }

    @CallSuper
    @Override
    public void showErrorDialog(int resMessage, final OnAsyncSetter<Integer> onPositiveClickListener) {
        // Shows an info dialog titled R.string.error, then records a breadcrumb; that second step
        // reads dialogManager directly, unlike the dialog call.
        showInfoDialog(R.string.error, resMessage, onPositiveClickListener);
        BreadcrumbHelper.w(TAG, ResourceHelper.getStringById(resMessage), dialogManager.getLatestThrowable());
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        showErrorDialog(errorMessage, null);
    }

    @CallSuper
    @Override
    public void showErrorDialog(String errorMessage, final OnAsyncSetter<Integer> onPositiveClickListener) {
        // Same sequence as the resource-id overload, with the error title resolved to a string.
        showInfoDialog(ResourceHelper.getStringById(R.string.error), errorMessage, onPositiveClickListener);
        BreadcrumbHelper.w(TAG, errorMessage, dialogManager.getLatestThrowable());
    }

    @CallSuper
    protected void onResumeOnReturn() {
        Logger.d(TAG, "onResumeOnReturn() called");
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(TAG, "onBackPressed() called");
        // True when some nested fragment consumed the press or a child was removed; false when
        // nothing was left to pop.
        return onBackPressed(this);
    }

    // Scans children from the last to the first. Children that aren't BaseFragmentCallback, and
    // insiders, are skipped; the first other child first handles the press in its own children,
    // and if it doesn't, it is removed, with the press counted as handled either way. Example:
    // children [A, B], limit 1, B not an insider and without children: B is removed, 2 - 1 equals
    // the limit, so the parent's onResumeOnReturn runs.
    private boolean onBackPressed(Fragment baseFragment) {
        Logger.d(TAG, "onBackPressed() called with: fragment = [" + baseFragment + "]");
        FragmentManager fragmentManager = baseFragment.getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (ListUtils.isListNotEmpty(fragments)) {
            int fragmentCount = fragments.size();
            int limit =
                    baseFragment instanceof BaseFragment
                            ? ((BaseFragment) baseFragment).initBackStackCountLimitOnBackPress()
                            : 0;
            // At or below the limit the children are left alone and false passes the press on.
            if (fragmentCount > limit)
                for (int i = fragmentCount - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof BaseFragmentCallback) {
                        boolean isInsider = ((BaseFragmentCallback) fragment).isInsider();
                        Logger.d(TAG, "onBackPressed: removingFragment: " + fragment + " isInsider: " + isInsider);
                        if (!isInsider) {
                            boolean isTaken = onBackPressed(fragment);
                            Logger.d(TAG, "onBackPressed: isTaken: " + isTaken);
                            if (!isTaken) {
                                // commit is asynchronous, so the children list still shows the
                                // fragment until the transaction runs.
                                fragmentManager.beginTransaction().detach(fragment).remove(fragment).commit();
                                if (baseFragment instanceof BaseFragment && fragmentCount - 1 == limit)
                                    ((BaseFragment) baseFragment).onResumeOnReturn();
                            }
                            return true;
                        }
                    }
                }
        }
        return false;
    }

    // Number of child fragments that back presses leave in place; 0 lets every removable child be
    // popped.
    public int initBackStackCountLimitOnBackPress() {
        return 0;
    }

    @Override
    public void activityBackPress() {
        // Exceptions, such as a failing cast for a host that isn't a BaseActivity, are logged and
        // the press is dropped.
        try {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null && !baseActivity.isFinishing())
                baseActivity.onBackPressed();
        } catch (Exception e) {
            Logger.e(TAG, "activityBackPress: ", e);
        }
    }

    @Override
    public synchronized BaseFragment getSelf() {
        return this;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatching to children
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (ListUtils.isListNotEmpty(fragments)) {
            int fragmentCount = fragments.size();
            for (int i = 0; i < fragmentCount; i++)
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatching to children
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Dispatched to all children in the same way as activity results.
        if (ListUtils.isListNotEmpty(fragments)) {
            int fragmentCount = fragments.size();
            for (int i = 0; i < fragmentCount; i++)
                fragments.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isAnimationActive() {
        return isAnimationActive;
    }

    // Called by CoreBuilder.build right after construction.
    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setParentBaseContainerId(int parentBaseContainerId) {
        this.parentBaseContainerId = parentBaseContainerId;
    }

    // Insider children are skipped by the back-press walk, so it never removes them.
    @Override
    public boolean isInsider() {
        return isInsider;
    }

    protected void setInsider(boolean insider) {
        isInsider = insider;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate() called with: savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        // Arguments are applied first and saved state second, so saved values win over argument
        // values.
        Bundle args = getArguments();
        if (args != null)
            initExtras(args);
        if (savedInstanceState != null)
            getVariablesFromOnSaveInstance(savedInstanceState);
        initDagger();
        // Follows initDagger, so an override of initDialogManager can use whatever initDagger set,
        // and precedes onFragmentCreated, so that hook sees the manager.
        dialogManager = initDialogManager();
        onFragmentCreated();
    }

    protected void onFragmentCreated() {/* no op */}

    @CallSuper
    protected DialogManager initDialogManager() {
        // Defaults to the application-wide manager from FrameApp, shared by every fragment that
        // doesn't override this.
        return FrameApp.getInstance().getDialogManager();
    }

    @LayoutRes
    protected abstract int initLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView() called with: inflater, container, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; onBindView and postCreateView adjust it first.
        return postCreateView(onBindView(inflater.inflate(initLayoutId(), container, false)));
    }

    protected View onBindView(View rootView) {
        // Binding runs first, so bound fields are set when initMultiStateLayout and
        // initSwipeRefreshLayout run.
        unbinder = ButterKnife.bind(this, rootView);
        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setRetryListener(this);
            // These page-level report actions open the report dialog without a message, unlike the
            // snackbar action.
            if (isReportActionOnPageEnabled())
                multiStateFrameLayout.setSupportActionListenerOnError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });

            if (isReportNoDataActionEnabled())
                multiStateFrameLayout.setSupportActionListenerOnNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });

        }
        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            // Colors come from initSwipeRefreshLayoutSchemeColors, the accent color by default.
            swipeRefreshLayout.setColorSchemeColors(initSwipeRefreshLayoutSchemeColors());
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        return rootView;
    }

    @CallSuper
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Return a view from the bound layout to enable the state methods; null leaves them
        // logging only.
        return null;
    }

    @CallSuper
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    @ColorInt
    protected int initSwipeRefreshLayoutSchemeColors() {
        return ResourceHelper.getColorIntById(R.color.color_accent);
    }

    // Last step of onCreateView; may wrap or replace the bound root view.
    protected View postCreateView(View rootView) {
        return rootView;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(TAG, "onViewCreated() called with: view, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");
        // A presenter is created per view; initBaseView is only called when one exists.
        presenter = initPresenter();
        if (presenter != null)
            presenter.attachView(initBaseView(), compositeDisposable);
        else
            Logger.w(TAG, "presenter is null");
    }

    @CallSuper
    protected abstract BasePresenterType initPresenter();

    // Subscriptions added here are cleared in onDestroyView, so they end with the view, not with
    // the fragment.
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    // Fluent builder for BaseFragment subclasses; BuilderType is the concrete builder, so chained
    // setters keep its type through unchecked casts.
    public abstract static class CoreBuilder<BuilderType extends CoreBuilder, BaseFragmentType extends BaseFragment> {

        private final String TAG = getClass().getSimpleName();

        /**
         * Copied into the new fragment by build; the defaults match the fragment's own.
         */
        private int containerViewId;
        private boolean isAnimationActive = true;
        private int parentBaseContainerId;
        private boolean isInsider;

        public BuilderType setContainerViewId(int containerViewId) {
            this.containerViewId = containerViewId;
            return (BuilderType) this;
        }

        public BuilderType isAnimationActive(boolean animationActive) {
            isAnimationActive = animationActive;
            return (BuilderType) this;
        }

        public BuilderType parentBaseContainerId(int parentBaseContainerId) {
            this.parentBaseContainerId = parentBaseContainerId;
            return (BuilderType) this;
        }

        public BuilderType isInsider(boolean isInsider) {
            this.isInsider = isInsider;
            return (BuilderType) this;
        }

        public BaseFragmentType build() {
            Logger.d(TAG, "build() called");
            BaseFragmentType baseFragment = null;
            try {
                // Class.newInstance needs an accessible no-argument constructor; on
                // InstantiationException or IllegalAccessException the error is logged and null is
                // returned, so callers must handle null.
                baseFragment = initClass().newInstance();
                // addExtras fills the bundle first, so the container id written next replaces any
                // value a subclass put under the same key.
                Bundle args = addExtras(new Bundle());
                args.putInt(ARG_CONTAINER_VIEW_ID, containerViewId);
                baseFragment.setArguments(args);
                // These three go straight into fields rather than the arguments, so after
                // recreation they come back only through the saved-state variables.
                baseFragment.setAnimationActive(isAnimationActive);
                baseFragment.setParentBaseContainerId(parentBaseContainerId);
                baseFragment.setInsider(isInsider);
            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.w(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.w(TAG, "Builder IllegalAccessException error", e);
            }
            return baseFragment;
        }

        /**
         * Override to add subclass arguments; the returned bundle becomes the fragment's
         * arguments.
         */
        protected Bundle addExtras(Bundle bundle) {
            return bundle;
        }

        /**
         * The class build instantiates; it must have an accessible no-argument constructor.
         */
        protected abstract Class<BaseFragmentType> initClass();
    }

}
