/*
 * Hosts a single fragment inside a multi-state layout under a toolbar. The first openFragment call
 * places the fragment in the nest container and records its tag. A 500 ms main-thread timer then
 * switches the layout to its content state, and it does so whether the timer completes or fails;
 * later calls do nothing. The opened flag and the tag are listed for saving, each with a setter
 * that writes the restored value back. Back presses are offered first to the recorded fragment.
 * The nested Builder listens on the presenters' shared event bus and, on a NestActivityReadyEvent,
 * posts an OpenFragmentInsideNestEvent carrying its fragment, then unregisters itself.
 */
package com.drarerex.frame.view.activity.nest;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.common.eventbus.Subscribe;
import com.drarerex.frame.R;
import com.drarerex.frame.R2;
import com.drarerex.frame.model.VariableHolder;
import com.drarerex.frame.model.event.NestActivityReadyEvent;
import com.drarerex.frame.model.event.OpenFragmentInsideNestEvent;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.FragmentHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.FrameCompletableObserver;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.view.activity.BaseActivity;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;
import com.drarerex.frame.view.base.BasePresenterImpl;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NestActivity extends
        BaseToolbarActivity<NestActivityView, NestActivityPresenter> implements NestActivityView {

    /**
     * Milliseconds between placing the first fragment and leaving the progress state; openFragment
     * passes it to Completable.timer with TimeUnit.MILLISECONDS.
     */
    protected static final long PROGRESS_DELAY = 500;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nest;
    }

    @Override
    protected NestActivityPresenter initPresenter() {
        return new NestActivityPresenterImpl();
    }

    @Override
    protected NestActivityView initBaseView() {
        return this;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        // Returns the view that @BindView fills, so it is null until views are bound.
        return msflNest;
    }

    @BindView(R2.id.msfl_nest)
    protected MultiStateFrameLayout msflNest;

    /**
     * Guards openFragment so that only the first call places a fragment; willSaveVariables carries
     * it across a restore.
     */
    private boolean isOpened;
    /**
     * Tag of the fragment placed by the first openFragment call, used by onBackPressed to find
     * that fragment in the fragment manager.
     */
    private String firstFragmentTag;

    @Override
    public void openFragment(BaseFragment baseFragment) {
        Logger.d(TAG, "openFragment() called with: baseFragment = [" + baseFragment + "]");
        // Any call after the first is only logged, so a repeated open event cannot stack a second
        // fragment in the container.
        if (!isOpened) {
            isOpened = true;
            // The tag is stored before the replace so that onBackPressed can look the fragment up
            // later.
            firstFragmentTag = BaseActivity.getFragmentTag(baseFragment);
            replaceFragment(R.id.frame_fragment_nest, baseFragment, true);
            // The timer runs on the main thread because onContentState touches views, and
            // addDisposable ties it to the activity. Both callbacks call onContentState, so the
            // layout leaves its progress state even if the timer errors.
            addDisposable(Completable.timer(PROGRESS_DELAY, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread())
                    .subscribeWith(new FrameCompletableObserver() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            Logger.d(NestActivity.this.TAG, "openFragment: onComplete: ");
                            onContentState();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger.e(NestActivity.this.TAG, "openFragment: onError: ", e);
                            onContentState();
                        }
                    }));
        }
    }

    @Override
    protected List<VariableHolder> willSaveVariables() {
        // Appends to the parent's holders. The values are captured at the time of this call, and
        // each setter casts the restored object back to Boolean or String, so the stored types
        // must come back unchanged.
        List<VariableHolder> list = super.willSaveVariables();
        list.add(new VariableHolder(isOpened, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                isOpened = (Boolean) result;
            }
        }));
        list.add(new VariableHolder(firstFragmentTag, new OnAsyncSetter<Object>() {
            @Override
            public void onObjectResult(Object result) {
                firstFragmentTag = (String) result;
            }
        }));
        return list;
    }

    @Override
    public void onBackPressed() {
        // If no fragment was opened, or the found fragment is not a BaseFragment, the instanceof
        // check fails and default back handling runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(firstFragmentTag);
        // if fragment got consumed no need to onBackPressed
        if (fragment instanceof BaseFragment && FragmentHelper.checkBackPressed((BaseFragment) fragment))
            return;

        super.onBackPressed();
    }


    /**
     * Registers itself on the shared bus when initClass runs, then waits for the activity's ready
     * event before handing over the fragment set through baseFragment().
     */
    public static class Builder extends CoreBuilder<Builder, NestActivity> {
        protected final String TAG = Builder.class.getSimpleName();

        private EventBusManager eventBusManager;
        private BaseFragment baseFragment;

        @Override
        protected Class<NestActivity> initClass() {
            // Uses the static bus shared by all presenters, so events posted from any presenter
            // reach this builder.
            eventBusManager = BasePresenterImpl.getEventBusManager();
            eventBusManager.register(this);
            return NestActivity.class;
        }

        public Builder baseFragment(BaseFragment baseFragment) {
            this.baseFragment = baseFragment;
            return this;
        }

        /**
         * The post is wrapped so that a failure is only logged and unregister still runs. After
         * that, later ready events are not handled by this builder.
         */
        @Subscribe
        protected void handleNestActivityReadyEvent(NestActivityReadyEvent nestActivityReadyEvent) {
            Logger.d(TAG, "handleNestActivityReadyEvent() called with: nestActivityReadyEvent = [" + nestActivityReadyEvent + "]");
            try {
                eventBusManager.post(new OpenFragmentInsideNestEvent(baseFragment));
            } catch (Exception e) {
                Logger.e(TAG, "handleNestActivityReadyEvent exception: ", e);
            }
            eventBusManager.unregister(this);
        }

    }

}
