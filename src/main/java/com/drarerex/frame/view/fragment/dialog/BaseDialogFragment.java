/*
 * Provides an abstract full-screen DialogFragment that owns a presenter, an RxJava
 * CompositeDisposable and optional multi-state and swipe-refresh widgets, and gives subclasses
 * shared navigation, messaging and back-press handling. onCreate reads arguments and saved state
 * through the holders from willSaveVariables, runs the injection hook and fetches the
 * DialogManager. onCreateView inflates the layout, binds it with ButterKnife and styles the dialog
 * window; onViewCreated attaches the presenter, and onDestroyView clears the subscriptions,
 * unbinds the views and detaches the presenter. Navigation methods check isActivityValid and
 * forward to BaseActivity with this fragment's child manager or with a manager found by container
 * id. The nested CoreBuilder creates an instance by reflection, fills its arguments and fields,
 * and shows it.
 */
package com.drarerex.frame.view.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for full screen dialog fragments with a presenter, a multi state layout
 * and an optional swipe refresh layout.
 *
 * @see DialogFragment
 */
public abstract class
BaseDialogFragment<
        /* VIEW COMPONENTS */
        BaseViewType extends BaseDialogFragmentView,
        /* PRESENTER COMPONENTS */
        BasePresenterType extends BaseDialogFragmentPresenter<BaseViewType>
        >
        extends DialogFragment
        implements BaseDialogFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /* INFO STRINGS */
    protected static final String ARG_CONTAINER_VIEW_ID = "containerViewId";

    /* LOG TAG */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Kept across recreation by the holders in willSaveVariables; the builder also puts its value
     * into the arguments under ARG_CONTAINER_VIEW_ID.
     */
    protected int containerViewId;
    /**
     * Set by the builder through setParentBaseContainerId and kept across recreation by
     * willSaveVariables.
     */
    protected int parentBaseContainerId;

    /**
     * Shared with the presenter, cleared in onDestroyView and disposed in onDestroy.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Starts as true; the builder can override it, and willSaveVariables keeps it across
     * recreation.
     */
    private boolean isAnimationActive = true;

    /**
     * True only until the first onResume, so the first resume after creation never triggers
     * onResumeOnReturn; it is not saved, so a recreated instance starts as true again.
     */
    private boolean isBeginning = true;
    /**
     * Non-null only between onViewCreated and a successful detach in onDestroyView.
     */
    protected BasePresenterType presenter;
    /**
     * True between onResume and onPause, written only through setActive.
     */
    private boolean isActive;

    /**
     * Assigned in onCreate; the snackbar methods use it without a null check, so they must not run
     * before onCreate.
     */
    protected DialogManager dialogManager;

    /**
     * When true, onBackPressed of an enclosing fragment skips this fragment while it searches for
     * the fragment to receive the back press.
     */
    private boolean isInsider;

    /**
     * Created in onBindView and released in onDestroyView, once for each view that is created.
     */
    private Unbinder unbinder;

    /**
     * Both widgets stay null unless a subclass overrides initMultiStateLayout or
     * initSwipeRefreshLayout, and every use below checks for null.
     */
    protected MultiStateFrameLayout multiStateFrameLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are applied first and saved state second, so for the same holders a restored
        // value replaces the one that came with the arguments.
        super.onCreate(savedInstanceState);

        Logger.d(TAG, "onCreate() called with: savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // Try to apply the change of the extras
        final Bundle extras = getArguments();
        if (extras != null) {
            initExtras(extras);
        }
        if (savedInstanceState != null) {
            getVariablesFromOnSaveInstance(savedInstanceState);
        }

        // Injection runs before initDialogManager and onFragmentCreated, so overrides of either
        // can use whatever the injection hook has set.
        initDagger();

        dialogManager = initDialogManager();

        onFragmentCreated();
    }

    /**
     * Empty hook for subclasses to perform dependency injection during onCreate.
     */
    protected void initDagger() {
    }

    /**
     * Returns the application-wide DialogManager by default; override to supply a different one.
     */
    protected DialogManager initDialogManager() {
        return FrameApp.getInstance().getDialogManager();
    }

    /**
     * Empty hook, called last in onCreate after the extras, saved state and dialog manager are in
     * place.
     */
    protected void onFragmentCreated() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView() called with: inflater, container, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view; onBindView then sets it up, and postCreateView may wrap or replace it.
        final View view = inflater.inflate(initLayoutId(), container, false);
        return postCreateView(onBindView(view));
    }

    @LayoutRes
    protected abstract int initLayoutId();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the hosting BaseActivity as context and the theme from initDialogStyle, by default
        // R.style.DialogFragmentStyle.
        return new Dialog(getBaseActivity(), initDialogStyle());
    }

    /**
     * @return style used for the dialog
     */
    @StyleRes
    protected int initDialogStyle() {
        return R.style.DialogFragmentStyle;
    }

    protected View onBindView(View view) {
        // Binding runs before the init hooks below, so overrides of initMultiStateLayout and
        // initSwipeRefreshLayout can return ButterKnife-bound fields.
        unbinder = ButterKnife.bind(this, view);

        // requestFeature must run before the dialog receives its content, which is why the window
        // is set up here during view creation; the window then covers the whole screen with a
        // background from initBackgroundColor, transparent by default.
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(initBackgroundColor());
            }
        }

        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // Retries from the layout reach onRetry; the report actions for the error and no-data
            // states are attached only when their resource flags are true, and both open the
            // dialog manager's report dialog.
            multiStateFrameLayout.setRetryListener(this);
            if (isReportActionOnPageEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });
            }
            if (isReportNoDataActionEnabled()) {
                multiStateFrameLayout.setSupportActionListenerOnNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.showReportDialog();
                    }
                });
            }
        }

        swipeRefreshLayout = initSwipeRefreshLayout();
        if (swipeRefreshLayout != null) {
            // A single accent colour is used by default; onRefresh receives the swipe gesture.
            swipeRefreshLayout.setColorSchemeColors(initSwipeRefreshLayoutSchemeColors());
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        return view;
    }

    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return null;
    }

    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    @ColorRes
    protected int initBackgroundColor() {
        return android.R.color.transparent;
    }

    @ColorInt
    protected int initSwipeRefreshLayoutSchemeColors() {
        return ResourceHelper.getColorIntById(R.color.color_accent);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // All view related widgets instantiated here
        super.onViewCreated(view, savedInstanceState);

        Logger.d(TAG, "onViewCreated() called with: view, savedInstanceState = [" + (savedInstanceState != null ? savedInstanceState.keySet() : null) + "]");

        // The presenter is attached with the view from initBaseView and the shared
        // compositeDisposable; a null presenter only logs a warning, so a dialog can run without
        // one.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(initBaseView(), compositeDisposable);
        } else {
            Logger.w(TAG, "presenter is null");
        }
    }

    /**
     * Constructs and returns the presenter of this View.
     */
    protected abstract BasePresenterType initPresenter();

    /**
     * Returns the view attached to the presenter.
     */
    protected abstract BaseViewType initBaseView();

    /**
     * Init extras. Should called from onCreate
     * Try to apply the change of the extras
     *
     * @param extras extras to init
     */
    protected void initExtras(@NonNull Bundle extras) {
        // Arguments are read through the same holders as saved state, so only keys those holders
        // handle take effect.
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
        getVariablesFromOnSaveInstance(extras);
    }

    /**
     * Each holder pairs the current value of a field with a setter callback that writes a restored
     * value back; the casts require the restored object to be an Integer or a Boolean. Values are
     * captured when the list is built, so saving records the fields as they are during
     * onSaveInstanceState. Subclasses that add holders should call super so that these four fields
     * stay included.
     */
    protected List<VariableHolder> willSaveVariables() {
        final List<VariableHolder> variableHolderList = new ArrayList<>();
        variableHolderList.add(new VariableHolder(containerViewId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                containerViewId = (int) object;
            }
        }));
        variableHolderList.add(new VariableHolder(parentBaseContainerId, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                parentBaseContainerId = (int) object;
            }
        }));
        variableHolderList.add(new VariableHolder(isAnimationActive, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isAnimationActive = (boolean) object;
            }
        }));
        variableHolderList.add(new VariableHolder(isInsider, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object object) {
                isInsider = (boolean) object;
            }
        }));
        return variableHolderList;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The framework state is saved first, then the values from willSaveVariables are written
        // into the same bundle.
        loadVariablesOnSaveInstance(outState);
    }

    protected void loadVariablesOnSaveInstance(@NonNull Bundle bundle) {
        // Both saving and restoring go through BaseActivity's static helpers with a fresh holder
        // list, so the two sides always see the same holders in the same order.
        BaseActivity.loadVariablesOnSaveInstance(bundle, willSaveVariables());
    }

    protected void getVariablesFromOnSaveInstance(@NonNull Bundle savedInstanceState) {
        BaseActivity.getVariablesFromOnSaveInstance(savedInstanceState, willSaveVariables());
    }

    /**
     * This method is safe to execute, because any exception is caught and logged.
     *
     * @param runnable runnable to call
     */
    @Override
    public void runOnMainThread(Runnable runnable) {
        try {
            // When the fragment is detached getBaseActivity returns null and the resulting
            // exception is caught and logged, so the runnable is then simply not run.
            getBaseActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            Logger.e(TAG, "runOnMainThread: ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.d(TAG, "onResume() called");
        // The first resume only clears isBeginning; a later resume calls onResumeOnReturn only
        // when FrameActivityManager reports a return. For example, show, pause and resume again
        // while returning: the first resume does nothing and the second one calls the hook.
        if (isBeginning) {
            isBeginning = false;
        } else if (FrameActivityManager.isReturningFrom()) {
            onResumeOnReturn();
        }
        // Set after the return hook, so isActive is still false while onResumeOnReturn runs.
        setActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActive(false);
    }

    @Override
    public void onDestroy() {
        // Disposing before super ends every remaining subscription; any disposable added to the
        // container after this point is disposed as soon as it is added.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing disposes the current subscriptions but keeps the container usable for a
        // recreated view; it is disposed in onDestroy.
        compositeDisposable.clear();

        if (unbinder != null) {
            // The unbinder from onBindView clears the bound view references of the destroyed view.
            unbinder.unbind();
        }

        if (presenter != null) {
            try {
                // The presenter is cleared only after a successful detach; if detachView throws,
                // the exception is recorded as a breadcrumb and the reference stays set.
                presenter.detachView(false);
                presenter = null;
            } catch (Exception e) {
                BreadcrumbHelper.w(TAG, "onDestroyView: ", e);
            }
        } else {
            Logger.w(TAG, "presenter is null");
        }
    }

    /**
     * @param containerViewId parent container id
     * @param fragment        The fragment to be added
     */
    public final synchronized void replaceFragment(@IdRes final int containerViewId, final Fragment fragment) {
        // Same as the three-argument form with shouldAddToStack false.
        replaceFragment(containerViewId, fragment, false);
    }

    /**
     * @param containerViewId  parent container id
     * @param fragment         The fragment to be added
     * @param shouldAddToStack Should add to fragment stack
     */
    public final synchronized void replaceFragment(@IdRes final int containerViewId, final Fragment fragment, final boolean shouldAddToStack) {
        if (isActivityValid()) {
            // The child fragment manager places the new fragment inside this dialog's view
            // hierarchy; nothing happens when the activity is not valid.
            getBaseActivity().replaceFragment(containerViewId, fragment, shouldAddToStack, getChildFragmentManager());
        }
    }

    /**
     * @param containerViewId parent container id
     * @param fragment        The fragment to add
     * @return boolean value
     */
    public final synchronized boolean addFragment(@IdRes final int containerViewId, final Fragment fragment) {
        return addFragment(containerViewId, fragment, false);
    }

    /**
     * @param containerViewId  parent container id
     * @param fragment         The fragment to add
     * @param shouldAddToStack Should add to fragment stack
     * @return boolean value
     */
    public final synchronized boolean addFragment(@IdRes final int containerViewId, final Fragment fragment, final boolean shouldAddToStack) {
        // The check short-circuits, so an invalid activity yields false without touching the
        // activity.
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, shouldAddToStack, getChildFragmentManager());
    }

    /**
     * @param tag The tag of the fragment to bring forward.
     * @return boolean value
     */
    public final synchronized boolean bringAddedFragmentToFrontByTag(String tag) {
        return isActivityValid() && getBaseActivity().bringAddedFragmentToFrontByTag(tag, getChildFragmentManager());
    }

    /**
     * Adds the fragment to the container that holds this fragment's view.
     *
     * @param fragment The fragment to be added
     * @return boolean value
     */
    public final synchronized boolean addFragmentToParent(Fragment fragment) {
        // -1 tells the two-argument form to use the parent view of this fragment's root view as
        // the container.
        return addFragmentToParent(-1, fragment);
    }

    /**
     * @param containerViewId parent container id, -1 for the container of this fragment's view
     * @param fragment        The fragment to add
     * @return boolean value
     */
    public final synchronized boolean addFragmentToParent(int containerViewId, Fragment fragment) {
        Logger.d(TAG, "addFragmentToParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");

        if (fragment == null) {
            return false;
        }

        if (containerViewId == -1) {
            final View rootView = getView();
            if (rootView == null) {
                return false;
            }
            // The id comes from the ViewGroup that holds this fragment's root view, so the new
            // fragment is placed beside this one rather than inside it.
            containerViewId = ((ViewGroup) rootView.getParent()).getId();
        }

        // The manager is that of the nearest fragment whose view contains the container, or the
        // activity's manager when none does; false is returned without a fragment, view or valid
        // activity.
        return isActivityValid() && getBaseActivity().addFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
    }

    /**
     * @param fragment The fragment to be added
     */
    public final synchronized void replaceFragmentInParent(Fragment fragment) {
        replaceFragmentInParent(-1, fragment);
    }

    /**
     * @param containerViewId parent container id, -1 for the container of this fragment's view
     * @param fragment        The fragment to add
     */
    public final synchronized void replaceFragmentInParent(int containerViewId, Fragment fragment) {
        Logger.d(TAG, "replaceFragmentInParent() called with: viewId = [" + containerViewId + "], fragment = [" + fragment + "]");

        if (fragment == null) {
            return;
        }

        if (containerViewId == -1) {
            final View rootView = getView();
            if (rootView == null) {
                return;
            }
            // Resolves the container the same way as addFragmentToParent, and returns early on a
            // null fragment or missing view.
            containerViewId = ((ViewGroup) rootView.getParent()).getId();
        }

        if (isActivityValid()) {
            getBaseActivity().replaceFragment(containerViewId, fragment, getFragmentManagerByViewId(containerViewId));
        }
    }

    /**
     * Shows the previous fragment of the parent fragment manager, hides the last one
     * and pops the back stack.
     */
    public final synchronized void removeLastFragmentFromParent() {
        final FragmentManager parentFragmentManager = getParentFragmentManager();
        // Does nothing unless the parent manager holds at least two fragments. With fragments A, B
        // and C, B is shown and C is hidden.
        if (parentFragmentManager.getFragments().size() > 1) {
            // The show and hide run in one transaction that may commit after the state is saved;
            // the pop that follows is queued after that commit.
            final int currentFragmentPosition = parentFragmentManager.getFragments().size() - 1;
            parentFragmentManager.beginTransaction()
                    .show(parentFragmentManager.getFragments().get(currentFragmentPosition - 1))
                    .hide(parentFragmentManager.getFragments().get(currentFragmentPosition))
                    .commitAllowingStateLoss();
            // Pop after replace
            parentFragmentManager.popBackStack();
        }
    }

    /**
     * Removes this fragment from the parent fragment manager, without animation.
     */
    public final synchronized void removeSelf() {
        final BaseDialogFragment rootFragment = getSelf();
        // The isAdded check matters because getParentFragmentManager throws when the fragment is
        // not attached to a manager.
        if (rootFragment.isAdded()) {
            final FragmentManager parentFragmentManager = getParentFragmentManager();
            if (ListUtils.isListNotEmpty(parentFragmentManager.getFragments())) {
                parentFragmentManager.beginTransaction()
                        .remove(rootFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the fragment from the child fragment manager at once.
     *
     * @param fragment the target removing fragment
     * @return true if the child fragment manager had fragments
     */
    public final synchronized boolean removeFragment(BaseFragment fragment) {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        boolean isRemoved = false;

        // commitNow removes the fragment synchronously, so the child list no longer holds it when
        // the method returns; with an empty child list nothing is committed and false is returned.
        if (ListUtils.isListNotEmpty(childFragmentManager.getFragments())) {
            childFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
            isRemoved = true;
        }

        return isRemoved;
    }

    public final synchronized void changeWithFragmentOnParent(Fragment newFragment) {
        // Replaces this fragment with the new one inside the same parent container.
        changeWithFragmentOnParent(this, newFragment);
    }

    public final synchronized void changeWithFragmentOnParent(Fragment currentFragment, Fragment newFragment) {
        // The new fragment is added before the current one is removed; when this fragment's view
        // is gone nothing is added, while the removal still runs.
        addFragmentToParent(newFragment);
        FragmentTransactionUtil.animation(getParentFragmentManager(), currentFragment)
                .remove(currentFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Walks up the parent fragments until one has a view that contains viewId. For example, if
     * this dialog's view lacks the id but its parent P's view holds it, P is returned; past the
     * top of the chain the null parent ends the search with null.
     */
    private synchronized Fragment findFragmentByViewId(Fragment fragment, int viewId) {
        // There might be a possibility of null parent
        if (fragment == null || fragment.getView() == null) {
            return null;
        }

        // If the container ID is found within children of the current root view of the fragment
        if (fragment.getView().findViewById(viewId) != null) {
            return fragment;
        } else {
            // Otherwise search in the parent fragment
            return findFragmentByViewId(fragment.getParentFragment(), viewId);
        }
    }

    private synchronized FragmentManager getFragmentManagerByViewId(int viewId) {
        final Fragment searchFragment = findFragmentByViewId(this, viewId);
        // Falls back to the activity's support manager when no fragment in the chain owns the
        // container.
        return searchFragment != null ? searchFragment.getChildFragmentManager() : getBaseActivity().getSupportFragmentManager();
    }

    public boolean isActivityValid() {
        // Navigation here casts the activity to BaseActivity, so an activity of another type, a
        // finishing one or none at all counts as invalid.
        return getActivity() != null &&
                !getActivity().isFinishing() &&
                getActivity() instanceof BaseActivity;
    }

    public final void finishActivity() {
        if (isActivityValid()) {
            // Each finishActivity overload forwards its arguments to the matching BaseActivity
            // method only while the activity is valid.
            getBaseActivity().finishActivity();
        }
    }

    public final void finishActivity(Intent returningIntent) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(returningIntent);
        }
    }

    public final void finishActivity(int resCode, Intent returningIntent) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(resCode, returningIntent);
        }
    }

    public final void finishActivity(int resCode, Intent returningIntent, int requestCode) {
        if (isActivityValid()) {
            getBaseActivity().finishActivity(resCode, returningIntent, requestCode);
        }
    }

    @Override
    public final BaseActivity getBaseActivity() {
        // Returns null when detached and throws ClassCastException when the host activity is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    /**
     * Called only from onResume and onPause.
     */
    private void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int initBackStackCountLimitOnBackPress() {
        // Returns 0, the same limit that onBackPressed applies to any fragment that is not a
        // BaseFragment.
        return 0;
    }

    @Override
    public void onRetry() {
        // Default retry handler for the multi-state layout, which only logs; subclasses reload
        // here.
        Logger.d(TAG, "onRetry() called");
    }

    @Override
    public void onRefresh() {
        Logger.d(TAG, "onRefresh() called");

        // By default the spinner stops at once; an override that loads data should stop it when
        // loading ends.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getViewState() {
        // Returns -1 when there is no multi-state layout.
        int viewState = -1;
        if (multiStateFrameLayout != null) {
            viewState = multiStateFrameLayout.getViewState();
        }
        return viewState;
    }

    @Override
    public void onLoadState() {
        // The states map to these codes: content 0, error 1, load 2, load more 3, no data 4.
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

    @Override
    public void onErrorState(String errorText) {
        // An empty text keeps the text set earlier, so onErrorState() with no argument only
        // changes the state.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(errorText)) {
            multiStateFrameLayout.setErrorText(errorText);
        }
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

    @Override
    public void onNoDataState(String noDataText) {
        // As for errors, an empty text keeps the previously set no-data text.
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(noDataText)) {
            multiStateFrameLayout.setNoDataText(noDataText);
        }
        setMultiStateFrameLayoutState(4);
    }

    @Override
    public void setMultiStateFrameLayoutState(int viewState) {
        if (multiStateFrameLayout != null) {
            // Without a layout the state change is only logged as an error.
            multiStateFrameLayout.setViewState(viewState);
        } else {
            Logger.e(TAG, "multiStateFrameLayout is null");
        }
    }

    protected boolean isReportActionEnabled() {
        // Read from a boolean resource; it is the default for the help action on error snackbars.
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled);
    }

    protected boolean isReportActionOnPageEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_action_enabled_on_page);
    }

    protected boolean isReportNoDataActionEnabled() {
        return ResourceHelper.getBooleanById(R.bool.is_report_no_data_action_enabled);
    }

    @Override
    public void showSnackbar(@StringRes int messageId) {
        showSnackbar(ResourceHelper.getStringById(messageId));
    }

    @Override
    public void showSnackbar(String message) {
        // dialogManager is used without a null check, so this needs onCreate to have run.
        dialogManager.showSnackbar(message);
    }

    @Override
    public void showSnackbarError(@StringRes int errorId) {
        showSnackbarError(ResourceHelper.getStringById(errorId));
    }

    @Override
    public void showSnackbarError(String error) {
        showSnackbarError(error, isReportActionEnabled());
    }

    @Override
    public void showSnackbarError(final String error, boolean withAction) {
        // The help action is added only when withAction is true, and it opens the report dialog
        // with the same error text.
        final SnackbarBuilder snackbarBuilder = new SnackbarBuilder()
                .message(error)
                .messageTextColor(R.color.snackbar_error_text_color)
                .backgroundColor(R.color.snackbar_error_background_color);
        if (withAction) {
            snackbarBuilder.action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.d(TAG, "onClick() called with: v = [" + v + "]");
                            dialogManager.showReportDialog(error);
                        }
                    });
        }

        // The breadcrumb is written with the dialog manager's latest throwable before the snackbar
        // is shown.
        BreadcrumbHelper.w(TAG, error, dialogManager.getLatestThrowable());
        dialogManager.showSnackbar(snackbarBuilder);
    }

    @Override
    public void showToast(@StringRes int messageId) {
        showToast(ResourceHelper.getStringById(messageId));
    }

    @Override
    public void showToast(String message) {
        // Uses the hosting activity as context and always shows for the long duration.
        Toast.makeText(getBaseActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(@StringRes int messageId) {
        showInfoDialog(R.string.info_title, messageId);
    }

    @Override
    public void showInfoDialog(@StringRes int titleId, @StringRes int messageId) {
        showInfoDialog(titleId, messageId, null);
    }

    @Override
    public void showInfoDialog(@StringRes final int titleId, @StringRes final int messageId, final OnAsyncSetter<Integer> onAsyncSetter) {
        // Without a dialog manager nothing is shown. The dialog is cancelable only when there is
        // no callback, so a caller waiting for a result is not bypassed by back or an outside
        // touch; the callback receives the button id from the click, such as
        // DialogInterface.BUTTON_POSITIVE.
        if (dialogManager != null) {
            dialogManager.showDialog(new AlertDialogBuilder()
                    .title(titleId)
                    .message(messageId)
                    .cancelable(onAsyncSetter == null)
                    .onPositiveText(R.string.ok)
                    .onPositiveClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                            if (onAsyncSetter != null) {
                                onAsyncSetter.onIntegerResult(which);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void showInfoDialog(String message) {
        // The title text is resolved from R.string.info_title before delegating.
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), message);
    }

    @Override
    public void showInfoDialog(String title, String message) {
        showInfoDialog(title, message, null);
    }

    @Override
    public void showInfoDialog(String title, String message, final OnAsyncSetter<Integer> onAsyncSetter) {
        if (dialogManager != null) {
            // Same as the resource form, but with title and message passed as text.
            dialogManager.showDialog(new AlertDialogBuilder()
                .titleText(title)
                .messageText(message)
                .cancelable(onAsyncSetter == null)
                .onPositiveText(R.string.ok)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onPositiveClickListener() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        if (onAsyncSetter != null) {
                            onAsyncSetter.onIntegerResult(which);
                        }
                    }
                })
            );
        }
    }

    @Override
    public void showErrorDialog(@StringRes int messageId) {
        showErrorDialog(messageId, null);
    }

    @Override
    public void showErrorDialog(@StringRes int messageId, OnAsyncSetter<Integer> onAsyncSetter) {
        // The dialog uses the R.string.error title, and a breadcrumb is logged with the resolved
        // message and the latest throwable from the dialog manager.
        showInfoDialog(R.string.error, messageId, onAsyncSetter);
        BreadcrumbHelper.w(TAG, ResourceHelper.getStringById(messageId), dialogManager.getLatestThrowable());
    }

    @Override
    public void showErrorDialog(String message) {
        showErrorDialog(message, null);
    }

    @Override
    public void showErrorDialog(String message, OnAsyncSetter<Integer> onAsyncSetter) {
        // String form of the error dialog, with the same title and breadcrumb.
        showInfoDialog(ResourceHelper.getStringById(R.string.error), message, onAsyncSetter);
        BreadcrumbHelper.w(TAG, message, dialogManager.getLatestThrowable());
    }

    /**
     * Invoked from onResume() when returning to this screen, and when the last
     * removable child fragment is removed on back press.
     */
    protected void onResumeOnReturn() {
        // Default return hook, which only logs.
        Logger.d(TAG, "onResumeOnReturn() called");
    }

    @Override
    public boolean onBackPressed() {
        Logger.d(TAG, "onBackPressed() called");
        // Returns true when this fragment or one of its children consumed the back press.
        return onBackPressed(this);
    }

    private boolean onBackPressed(Fragment fragment) {
        Logger.d(TAG, "onBackPressed() called with: fragment = [" + fragment + "]");

        // Works on the child fragments of the given fragment, so each recursive call goes one
        // level deeper.
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();
        final List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isListNotEmpty(fragmentList)) {
            final int fragmentListSize = fragmentList.size();
            final int backStackCountLimitOnBackPress;
            // Only a BaseFragment supplies its own limit; any other fragment, this class included,
            // uses 0.
            if (fragment instanceof BaseFragment) {
                backStackCountLimitOnBackPress = ((BaseFragment) fragment).initBackStackCountLimitOnBackPress();
            } else {
                backStackCountLimitOnBackPress = 0;
            }

            // With a limit of 1 and a single child, for example, nothing is removed and false is
            // returned.
            if (fragmentListSize > backStackCountLimitOnBackPress) {
                final int currentFragmentIndex = fragmentListSize - 1;
                // Scans from the most recently listed child backwards; children that do not
                // implement BaseFragmentCallback or are insiders are skipped.
                for (int i = currentFragmentIndex; i >= 0 ; i--) {
                    Fragment currentFragment = fragmentList.get(i);
                    if (currentFragment instanceof BaseFragmentCallback) {
                        boolean isInsider = ((BaseFragmentCallback) currentFragment).isInsider();
                        Logger.d(TAG, "onBackPressed: removingFragment: " + currentFragment + " isInsider: " + isInsider);
                        if (!isInsider) {
                            // The first eligible child gets the back press for its own children
                            // first; only when it does not consume it is the child itself removed.
                            boolean isTaken = onBackPressed(currentFragment);
                            Logger.d(TAG, "onBackPressed: isTaken: " + isTaken);
                            if (!isTaken) {
                                // Unlike the other removals here this uses commit(), which throws
                                // if the state has already been saved.
                                fragmentManager.beginTransaction()
                                        .detach(currentFragment)
                                        .remove(currentFragment)
                                        .commit();
                                // The test uses the list size, not the loop index. With one child
                                // A and a limit of 0, the index 0 equals the limit, so removing A
                                // calls onResumeOnReturn on the parent dialog.
                                if (fragment instanceof BaseDialogFragment
                                        && currentFragmentIndex == backStackCountLimitOnBackPress) {
                                    ((BaseDialogFragment) fragment).onResumeOnReturn();
                                }
                            }
                            // The back press counts as consumed whether the child handled it
                            // itself or was removed.
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when there are no children, the limit is not exceeded or every child was
        // skipped; the caller then handles the press itself.
        return false;
    }

    /**
     * Forwards the back press to the activity if it is still present and not finishing.
     */
    @Override
    public void activityBackPress() {
        try {
            final BaseActivity baseActivity = getBaseActivity();
            // Skipped when the activity is gone or finishing; a failure of the cast inside
            // getBaseActivity is caught and logged.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.onBackPressed();
            }
        } catch (Exception e) {
            Logger.e(TAG, "activityBackPress: ", e);
        }
    }

    @Override
    public synchronized BaseDialogFragment getSelf() {
        // Returns this instance; removeSelf uses it as the fragment to remove.
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final FragmentManager fragmentManager = getChildFragmentManager();
        final List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isListNotEmpty(fragmentList)) {
            final int fragmentListSize = fragmentList.size();
            // Every child receives the result in list order, whatever the request code, so each
            // child has to filter by requestCode itself.
            for (int i = 0; i < fragmentListSize; i++) {
                Fragment fragment = fragmentList.get(i);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final FragmentManager fragmentManager = getChildFragmentManager();
        final List<Fragment> fragmentList = fragmentManager.getFragments();

        if (ListUtils.isListNotEmpty(fragmentList)) {
            final int fragmentListSize = fragmentList.size();
            for (int i = 0; i < fragmentListSize; i++) {
                Fragment fragment = fragmentList.get(i);
                // Like onActivityResult, every child receives every permission result.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    protected View postCreateView(View view) {
        // Hook that returns the view unchanged by default; overrides can wrap or replace the bound
        // view.
        return view;
    }

    public boolean isAnimationActive() {
        // Set by the builder and kept across recreation by willSaveVariables.
        return isAnimationActive;
    }

    protected void setAnimationActive(boolean animationActive) {
        isAnimationActive = animationActive;
    }

    protected void setParentBaseContainerId(int parentBaseContainerId) {
        this.parentBaseContainerId = parentBaseContainerId;
    }

    @Override
    public boolean isInsider() {
        return isInsider;
    }

    protected void setInsider(boolean insider) {
        isInsider = insider;
    }

    protected void addDisposable(Disposable disposable) {
        // Ties the subscription to this fragment: it is disposed on onDestroyView's clear or on
        // onDestroy, and disposed at once if added after onDestroy.
        compositeDisposable.add(disposable);
    }

    /**
     * Builder class to help facilitate passing arguments to the dialog fragment
     * correctly through the fragment arguments mechanism.
     */
    @SuppressWarnings("unchecked")
    public static abstract class CoreBuilder<
            BuilderType extends CoreBuilder,
            BaseFragmentType extends BaseDialogFragment
            > {

        /**
         * Must return a class with an accessible no-argument constructor, because build creates
         * the fragment with newInstance.
         */
        protected abstract Class<BaseFragmentType> initClass();

        private final String TAG = getClass().getSimpleName();

        private int containerViewId;
        private int parentBaseContainerId;

        private boolean isAnimationActive = true;

        private boolean isInsider;

        /**
         * Hook that receives a fresh Bundle and must return a non-null one, since build writes the
         * container id into it.
         */
        protected Bundle addExtras(Bundle extras) {
            return extras;
        }

        /**
         * Set the container view id stored in the fragment arguments.
         *
         * @param containerViewId container view id
         * @return BuilderType
         */
        public BuilderType setContainerViewId(int containerViewId) {
            // Only this value travels through the arguments; the other builder values are set
            // directly on the created fragment.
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

            BaseFragmentType fragment = null;
            try {
                // A reflection failure is recorded as a breadcrumb and build returns null.
                fragment = initClass().newInstance();

                Bundle extras = addExtras(new Bundle());
                // The container id is written after addExtras, so it replaces any value a subclass
                // put under the same key.
                extras.putInt(ARG_CONTAINER_VIEW_ID, containerViewId);
                fragment.setArguments(extras);
                // These three values go straight into fields of the new instance and survive
                // recreation only through willSaveVariables.
                fragment.setAnimationActive(isAnimationActive);
                fragment.setParentBaseContainerId(parentBaseContainerId);
                fragment.setInsider(isInsider);
            } catch (java.lang.InstantiationException e) {
                BreadcrumbHelper.w(TAG, "Builder InstantiationException error", e);
            } catch (IllegalAccessException e) {
                BreadcrumbHelper.w(TAG, "Builder IllegalAccessException error", e);
            }
            return fragment;
        }

        @Nullable
        private FragmentManager getSupportFragmentManager() {
            // Uses the activity the activity manager reports as current; without one the result is
            // null.
            final FragmentActivity baseActivity = FrameApp.getInstance().getActivityManager().getCurrentActivity();
            if (baseActivity != null ) {
                return baseActivity.getSupportFragmentManager();
            }
            return null;
        }

        /**
         * Show dialog fragment in current fragment manager
         *
         * @return BaseFragmentType
         */
        public BaseFragmentType show() {
            // Without a current activity the fragment is built and returned, but not shown.
            return show(getSupportFragmentManager());
        }

        /**
         * Show dialog fragment in current fragment manager
         *
         * @param tag Dialog tag id
         * @return BaseFragmentType
         */
        public BaseFragmentType show(String tag) {
            return show(getSupportFragmentManager(), tag);
        }

        /**
         * Show dialog fragment in custom fragment manager
         *
         * @param fragmentManager target fragment manager
         * @return BaseFragmentType
         */
        public BaseFragmentType show(FragmentManager fragmentManager) {
            // Uses the fixed tag "1" when no tag is given.
            return show(fragmentManager, "1");
        }

        /**
         * Show dialog fragment in custom fragment manager
         *
         * @param fragmentManager target fragment manager
         * @param tag Dialog tag id
         * @return BaseFragmentType
         */
        public BaseFragmentType show(FragmentManager fragmentManager, String tag) {
            Logger.d(TAG, "show() called with: fragmentManager = [" + fragmentManager + "], tag = [" + tag + "]");

            // The instance is built even when no manager is available, and is then returned
            // without being shown.
            final BaseFragmentType fragment = build();

            if (fragmentManager != null) {
                fragment.show(fragmentManager, tag);
            }
            return fragment;
        }
    }
}
