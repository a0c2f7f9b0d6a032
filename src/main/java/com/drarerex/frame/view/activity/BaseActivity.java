/*
 * Base for the app's activities. onCreate applies the locale, reads intent extras, restores saved
 * fields, calls the injection hook, sets the layout, binds views and wires the optional
 * multi-state layout; it then calls onViewsBound and onActivityCreated, so each hook sees only
 * what earlier steps prepared. Fields listed by willSaveVariables are saved by list position and
 * handed back through their setters, so the list must be built in the same order on save and on
 * restore. A finish counter carried in result intents lets one finish close several stacked
 * activities, and onBackPressed closes the activity rather than popping to an empty container.
 */
package com.drarerex.frame.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarerex.frame.R;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SnackbarBuilder;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.DialogManager;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.utils.FragmentTransactionUtil;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base activity: sets the layout, binds views, reads the intent extras through initExtras,
 * restores the fields of willSaveVariables, hosts fragments and implements the screen contract
 * of BaseView on its own multi-state layout.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityView {

    /**
     * The concrete subclass's simple name, so logs and breadcrumbs name the actual screen.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Saved-state key prefix. The holder at index i is stored under the prefix plus i, so the
     * third holder goes under frame_variable_2.
     */
    private static final String KEY_VARIABLE = "frame_variable_";
    /**
     * Result extra counting how many more activities below should finish with the same result.
     */
    private static final String EXTRA_FINISH_COUNTER = "frame_finish_counter";

    /**
     * Emptied and disposed in onDestroy; RxJava disposes anything added to a disposed composite
     * right away.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays null unless initMultiStateLayout returns a layout; every state method checks for null.
     */
    protected MultiStateFrameLayout multiStateFrameLayout;
    private Unbinder unbinder;

    //<editor-fold desc="static helpers">

    public static boolean isActivityValid(Activity activity) {
        // Used to skip UI work, such as snackbars, on an activity that is going away.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Writes each holder's value under its position. Values that a Bundle cannot hold are
     * skipped.
     */
    public static void loadVariablesOnSaveInstance(Bundle bundle, List<VariableHolder> variableHolders) {
        // A null bundle or a null list leaves everything unchanged.
        if (bundle == null || variableHolders == null) {
            return;
        }
        // Keys depend only on list position, so reordering holders between save and restore hands
        // values to the wrong setters.
        for (int i = 0; i < variableHolders.size(); i++) {
            String key = KEY_VARIABLE + i;
            Object value = variableHolders.get(i).getValue();
            if (value == null) {
                // A null value leaves the key absent. On restore that holder's setter is then not
                // called, and the field keeps its initial value rather than becoming null.
                bundle.remove(key);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Such a value is lost on recreation; the field keeps whatever it was initialised
                // with.
                Logger.w("BaseActivity", "loadVariablesOnSaveInstance: cannot save " + value.getClass());
            }
        }
    }

    /**
     * Gives each holder's setter the value saved under its position; holders with nothing saved
     * are left alone.
     */
    @SuppressWarnings("deprecation")
    public static void getVariablesFromOnSaveInstance(Bundle bundle, List<VariableHolder> variableHolders) {
        if (bundle == null || variableHolders == null) {
            return;
        }
        for (int i = 0; i < variableHolders.size(); i++) {
            String key = KEY_VARIABLE + i;
            // Only holders whose value was saved are called; see the null and unsupported cases in
            // loadVariablesOnSaveInstance.
            if (bundle.containsKey(key)) {
                OnAsyncSetter<Object> setter = variableHolders.get(i).getSetter();
                if (setter != null) {
                    // The setter gets the raw Object from the bundle and must cast it itself; the
                    // deprecated Bundle.get is why this method suppresses deprecation warnings.
                    setter.onObjectResult(bundle.get(key));
                }
            }
        }
    }

    public static String getFragmentTag(Fragment fragment) {
        // The class name is the tag, so two fragments of one class share a tag and
        // findFragmentByTag returns only one of them.
        return fragment.getClass().getName();
    }

    //</editor-fold>

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before any layout is inflated.
        LocaleManager.setLocale(this);
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        // Extras are read before the saved fields are restored, so on recreation the restored
        // values overwrite those set from the extras.
        if (extras != null) {
            initExtras(extras);
        }
        if (savedInstanceState != null) {
            // This runs before setContentView and view binding, so the setters, like initExtras,
            // must not touch views.
            getVariablesFromOnSaveInstance(savedInstanceState, willSaveVariables());
        }
        // The injection hook runs after extras and restore, before the layout exists.
        initDagger();
        setContentView(initLayoutId());
        // Bound view fields are null before this line.
        unbinder = ButterKnife.bind(this);
        multiStateFrameLayout = initMultiStateLayout();
        if (multiStateFrameLayout != null) {
            // A retry request from the layout arrives at onRetry.
            multiStateFrameLayout.setRetryListener(this);
        }
        onViewsBound();
        onActivityCreated(savedInstanceState);
    }

    @LayoutRes
    protected abstract int initLayoutId();

    protected void initDagger() {/* no op */}

    protected MultiStateFrameLayout initMultiStateLayout() {
        return null;
    }

    /**
     * Reads the intent extras; runs before the layout is set.
     */
    protected void initExtras(@NonNull Bundle extras) {
        Logger.d(TAG, "initExtras() called with: extras = [" + extras + "]");
    }

    /**
     * Runs once the views are bound, before onActivityCreated.
     */
    protected void onViewsBound() {/* no op */}

    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {/* no op */}

    /**
     * Fields kept across recreation. Overrides add their holders to the list of super.
     */
    @CallSuper
    protected List<VariableHolder> willSaveVariables() {
        // Each call builds a fresh list. Overrides append to super's list, so base entries keep
        // the lowest positions.
        return new ArrayList<>();
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // super runs first so the framework saves its own state; the holders are then written into
        // the same bundle.
        super.onSaveInstanceState(outState);
        loadVariablesOnSaveInstance(outState, willSaveVariables());
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a chain finish: each activity passes the result on until the counter runs out
        if (data != null && data.getIntExtra(EXTRA_FINISH_COUNTER, 0) > 0) {
            // Example: A starts B and B starts C, each for a result, and C calls
            // finishActivity(code, data, 1). B receives counter 1 and finishes with counter 0, and
            // A receives 0 and stays. The same intent is passed on with the counter lowered by
            // one.
            finishActivity(resultCode, data, data.getIntExtra(EXTRA_FINISH_COUNTER, 0) - 1);
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // clear disposes every pending subscription; dispose then closes the container itself.
        compositeDisposable.clear();
        compositeDisposable.dispose();
        if (unbinder != null) {
            // Unbinding clears the bound view fields; the field is nulled so that a second pass
            // does nothing.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public BaseActivity getSelfActivity() {
        return this;
    }

    //<editor-fold desc="fragments">

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment) {
        // Defaults to no back stack entry and the support fragment manager.
        replaceFragment(containerViewId, fragment, false);
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack) {
        replaceFragment(containerViewId, fragment, addToBackStack, getSupportFragmentManager());
    }

    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, FragmentManager fragmentManager) {
        replaceFragment(containerViewId, fragment, false, fragmentManager);
    }

    /**
     * Replaces what the container shows; the fragment's tag is getFragmentTag(fragment).
     */
    public void replaceFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack,
                                FragmentManager fragmentManager) {
        // A null fragment or manager is ignored silently.
        if (fragment == null || fragmentManager == null) {
            return;
        }
        String tag = getFragmentTag(fragment);
        FragmentTransaction transaction = FragmentTransactionUtil.animation(fragmentManager, fragment)
                .replace(containerViewId, fragment, tag);
        if (addToBackStack) {
            // The back stack entry is named with the same tag.
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw after state is saved, but such a change can be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    public boolean addFragment(@IdRes int containerViewId, Fragment fragment, FragmentManager fragmentManager) {
        return addFragment(containerViewId, fragment, false, fragmentManager);
    }

    /**
     * Adds the fragment over what the container shows. False when nothing was added.
     */
    public boolean addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack,
                               FragmentManager fragmentManager) {
        // An already added fragment is refused, since adding it again would make the fragment
        // manager throw.
        if (fragment == null || fragmentManager == null || fragment.isAdded()) {
            return false;
        }
        try {
            String tag = getFragmentTag(fragment);
            FragmentTransaction transaction = FragmentTransactionUtil.animation(fragmentManager, fragment)
                    .add(containerViewId, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            transaction.commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            // Any failure while building or committing the transaction is logged and reported as
            // false.
            Logger.e(TAG, "addFragment: ", e);
            return false;
        }
    }

    /**
     * Shows the added fragment with the tag and hides the others of its container. False when no
     * such fragment is added.
     */
    public boolean bringAddedFragmentToFrontByTag(String tag, FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager != null ? fragmentManager.findFragmentByTag(tag) : null;
        // A null manager, an unknown tag or a fragment that is no longer added gives false.
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : fragmentManager.getFragments()) {
            // Fragments in the same container share its view id. Fragments in other containers,
            // and ones already hidden, are left as they are.
            if (other != fragment && other.getId() == fragment.getId() && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        // Hiding the others and showing this one happen in one transaction.
        transaction.show(fragment).commitAllowingStateLoss();
        return true;
    }

    //</editor-fold>

    //<editor-fold desc="finish">

    public void finishActivity() {
        finish();
    }

    public void finishActivity(Intent data) {
        finishActivity(RESULT_OK, data);
    }

    public void finishActivity(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * Finishes with the result and lets the result close counter more activities below.
     */
    public void finishActivity(int resultCode, Intent data, int counter) {
        // A result intent is created when none is given, so the counter always has a carrier.
        Intent result = data != null ? data : new Intent();
        result.putExtra(EXTRA_FINISH_COUNTER, counter);
        finishActivity(resultCode, result);
    }

    /**
     * Closes the activity instead of leaving its container empty when the last fragment on the
     * back stack would be popped.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Takes over when the back stack has entries and at most one fragment sits in a container;
        // countShownFragments also counts hidden fragments.
        if (fragmentManager.getBackStackEntryCount() > 0 && countShownFragments(fragmentManager) <= 1) {
            // The pop is skipped once state is saved, since popBackStackImmediate would throw
            // then. Take a fragment added to an empty container with a back stack entry: the pop
            // leaves no container fragment, so the activity finishes. After a replace that kept
            // the previous fragment on the stack, the pop brings that fragment back and the method
            // returns.
            if (!fragmentManager.isStateSaved() && fragmentManager.popBackStackImmediate()
                    && countShownFragments(fragmentManager) > 0) {
                return;
            }
            finishActivity();
        } else {
            // Several container fragments or an empty back stack fall back to the default
            // handling.
            super.onBackPressed();
        }
    }

    private static int countShownFragments(FragmentManager fragmentManager) {
        int shownFragments = 0;
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Fragments added without a container view have id 0 and are not counted; hidden ones
            // are counted.
            if (fragment.getId() != 0) {
                shownFragments++;
            }
        }
        return shownFragments;
    }

    //</editor-fold>

    //<editor-fold desc="BaseView">

    @Override
    public void onRetry() {
        // Only logs; subclasses override it to reload after the layout's retry.
        Logger.d(TAG, "onRetry() called");
    }

    @Override
    public void runOnMainThread(Runnable action) {
        runOnUiThread(action);
    }

    @Override
    public int getViewState() {
        // Returns -1 when there is no multi-state layout.
        return multiStateFrameLayout != null ? multiStateFrameLayout.getViewState() : -1;
    }

    @Override
    public void onLoadState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD);
    }

    @Override
    public void onLoadMoreState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_LOAD_MORE);
    }

    @Override
    public void onErrorState() {
        // An empty message leaves the layout's current error text as it is.
        onErrorState("");
    }

    @Override
    public void onErrorState(String errorMessage) {
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(errorMessage)) {
            multiStateFrameLayout.setErrorText(errorMessage);
        }
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_ERROR);
    }

    @Override
    public void onContentState() {
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_CONTENT);
    }

    @Override
    public void onNoDataState() {
        onNoDataState("");
    }

    @Override
    public void onNoDataState(String noDataMessage) {
        if (multiStateFrameLayout != null && !TextUtils.isEmpty(noDataMessage)) {
            multiStateFrameLayout.setNoDataText(noDataMessage);
        }
        setMultiStateFrameLayoutState(MultiStateFrameLayout.STATE_NO_DATA);
    }

    @Override
    public void setMultiStateFrameLayoutState(int state) {
        if (multiStateFrameLayout != null) {
            multiStateFrameLayout.setViewState(state);
        } else {
            // Without a layout the state change is dropped and only logged.
            Logger.e(TAG, "multiStateFrameLayout is null");
        }
    }

    private void showSnackbar(SnackbarBuilder builder) {
        View content = findViewById(android.R.id.content);
        // Nothing is shown when the content root is missing or the activity is finishing or
        // destroyed.
        if (content != null && isActivityValid(this)) {
            builder.build(content).show();
        }
    }

    @Override
    public void showSnackbar(int resMessage) {
        showSnackbar(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showSnackbar(String message) {
        showSnackbar(new SnackbarBuilder().message(message));
    }

    @Override
    public void showSnackbarError(int resMessage) {
        showSnackbarError(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showSnackbarError(String errorMessage) {
        // Whether the help action appears comes from a boolean resource.
        showSnackbarError(errorMessage, ResourceHelper.getBooleanById(R.bool.is_report_action_enabled));
    }

    @Override
    public void showSnackbarError(final String errorMessage, boolean isSnackbarReportActionEnabled) {
        final DialogManager dialogManager = FrameApp.getInstance().getDialogManager();
        SnackbarBuilder builder = new SnackbarBuilder().message(errorMessage)
                .messageTextColor(R.color.snackbar_error_text_color)
                .backgroundColor(R.color.snackbar_error_background_color);
        // The help action needs a dialog manager; without one the snackbar has no action.
        if (isSnackbarReportActionEnabled && dialogManager != null) {
            builder.action(ResourceHelper.getStringById(R.string.help))
                    .actionTextColor(R.color.snackbar_action_text_color)
                    .actionClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogManager.showReportDialog(errorMessage);
                        }
                    });
        }
        // Each error snackbar is also recorded as a breadcrumb, with the throwable from
        // BreadcrumbHelper.getLatestThrowable.
        BreadcrumbHelper.w(TAG, errorMessage, BreadcrumbHelper.getLatestThrowable());
        showSnackbar(builder);
    }

    @Override
    public void showToast(int resMessage) {
        showToast(ResourceHelper.getStringById(resMessage));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showInfoDialog(int resMessage) {
        showInfoDialog(R.string.info_title, resMessage);
    }

    @Override
    public void showInfoDialog(int resTitle, int resMessage) {
        showInfoDialog(resTitle, resMessage, null);
    }

    @Override
    public void showInfoDialog(int resTitle, int resMessage, OnAsyncSetter<Integer> okListener) {
        showInfoDialog(ResourceHelper.getStringById(resTitle), ResourceHelper.getStringById(resMessage), okListener);
    }

    @Override
    public void showInfoDialog(String message) {
        showInfoDialog(ResourceHelper.getStringById(R.string.info_title), message);
    }

    @Override
    public void showInfoDialog(String title, String message) {
        showInfoDialog(title, message, null);
    }

    @Override
    public void showInfoDialog(String title, String message, final OnAsyncSetter<Integer> okListener) {
        // The dialog is made cancelable only when there is no OK listener, so a given listener is
        // not bypassed by cancelling. The listener receives the which value of the click.
        new AlertDialogBuilder()
                .titleText(title)
                .messageText(message)
                .cancelable(okListener == null)
                .onPositiveText(R.string.ok)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onIntegerResult(which);
                        }
                    }
                })
                .show(this);
    }

    @Override
    public void showErrorDialog(int resMessage) {
        showErrorDialog(resMessage, null);
    }

    @Override
    public void showErrorDialog(int resMessage, OnAsyncSetter<Integer> onPositiveClickListener) {
        showErrorDialog(ResourceHelper.getStringById(resMessage), onPositiveClickListener);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        showErrorDialog(errorMessage, null);
    }

    @Override
    public void showErrorDialog(String errorMessage, OnAsyncSetter<Integer> onPositiveClickListener) {
        // An error dialog is the info dialog under the error title, with the same OK and cancel
        // behaviour, followed by a breadcrumb.
        showInfoDialog(ResourceHelper.getStringById(R.string.error), errorMessage, onPositiveClickListener);
        BreadcrumbHelper.w(TAG, errorMessage, BreadcrumbHelper.getLatestThrowable());
    }

    //</editor-fold>

    /**
     * Builds the intent that starts an activity; subclasses add their extras.
     */
    @SuppressWarnings("unchecked")
    public static abstract class CoreBuilder<BuilderType extends CoreBuilder, BaseActivityType extends BaseActivity> {

        private boolean clearTask;

        protected abstract Class<BaseActivityType> initClass();

        /**
         * Hook for subclasses to put their extras; the base returns the intent unchanged.
         */
        protected Intent addExtras(Intent intent) {
            return intent;
        }

        /**
         * Starts the activity as the only one of a new task.
         */
        public BuilderType clearTask(boolean clearTask) {
            this.clearTask = clearTask;
            // Returned as the subclass type so calls can be chained; the cast is unchecked.
            return (BuilderType) this;
        }

        public Intent getStarterIntent(Context context) {
            Intent intent = addExtras(new Intent(context, initClass()));
            // NEW_TASK with CLEAR_TASK removes the target task's existing activities first, so the
            // started activity becomes its root.
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            return intent;
        }

        public void start(Activity activity) {
            // Started with startActivity, not for a result, so no finish counter comes back to the
            // starting activity.
            activity.startActivity(getStarterIntent(activity));
        }
    }
}
