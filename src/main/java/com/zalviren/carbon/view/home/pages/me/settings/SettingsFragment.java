package com.zalviren.carbon.view.home.pages.me.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.me.MeModule;
import com.zalviren.carbon.dagger.controller.home.me.MeSubComponent;
import com.zalviren.carbon.dagger.controller.home.me.settings.SettingsModule;
import com.zalviren.carbon.provider.helper.CarbonAppInfoHelper;
import com.zalviren.carbon.provider.manager.review.CarbonReviewManager;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.splash.SplashScreenActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.provider.builder.AlertDialogBuilder;
import com.drarerex.frame.provider.builder.SpinnerAlertDialogBuilder;
import com.drarerex.frame.provider.helper.AppInfoHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.FrameReviewManager;
import com.drarerex.frame.provider.manager.LocaleManager;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.KeyboardUtils;
import com.drarerex.frame.provider.utils.exception.OnPurposeException;
import com.drarerex.frame.provider.widget.OnAsyncSetter;
import com.drarerex.frame.provider.widget.WorkerDisposableCompletableObserver;
import com.drarerex.frame.provider.widget.dialog.ActionItem;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;
import com.drarerex.frame.view.helper.MultiStateFrameLayout;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Settings page, where user can give feedback, view version and legal info.
 */
public class SettingsFragment extends BaseToolbarFragment<SettingsView, SettingsPresenter> implements SettingsView {

    /**
     * Delay in milliseconds that changeLanguage waits before applying a new locale; with
     * TimeUnit.MILLISECONDS, 1000 is one second.
     */
    private static final int CHANGE_LANGUAGE_DELAY = 1000;

    /**
     * The view fields below are set by SettingsFragment_ViewBinding and reset to null by its
     * unbind, so they can only be used while the view is bound.
     */
    @BindView(R.id.multiStateFrameLayout_settings)
    protected MultiStateFrameLayout multiStateFrameLayout;
    @BindView(R.id.text_version)
    protected TextView textVersion;
    @BindView(R.id.text_rate_us)
    protected TextView textRateUs;
    @BindView(R.id.text_language_value)
    protected TextView textLanguageValue;
    @BindView(R.id.text_feedback)
    protected TextView textFeedback;
    @BindView(R.id.text_copyright)
    protected TextView textCopyright;

    /**
     * These fields are filled by SettingsFragment_MembersInjector when initDagger runs and stay
     * null until then.
     */
    @Inject
    protected OpenUriProvider openUriProvider;
    @Inject
    protected SettingsPresenter presenter;
    @Inject
    protected CarbonReviewManager reviewManager;

    /**
     * Parent subcomponent; Builder may set it before use, otherwise getMeSubComponent creates it
     * on first need.
     */
    protected MeSubComponent meSubComponent;

    @Override
    protected SettingsView initBaseView() {
        return this;
    }

    @Override
    protected SettingsPresenter initPresenter() {
        // Returns the injected presenter, which is null unless initDagger has already run.
        return presenter;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected MultiStateFrameLayout initMultiStateLayout() {
        return multiStateFrameLayout;
    }

    @Override
    protected String initToolbarTitle() {
        return ResourceHelper.getStringById(R.string.settings_title);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    /**
     * Runs the base navigation handling first, then leaves the screen the same way the back button
     * would, via activityBackPress.
     */
    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        activityBackPress();
    }

    @Override
    protected View postCreateView(final View rootView) {
        // The view returned by the base class, not the rootView argument, is what this method
        // hands back.
        View mRootView = super.postCreateView(rootView);

        textVersion.setText(ResourceHelper.getStringById(R.string.settings_version, AppInfoHelper.getVersionName()));
        String nowYear = DateHelper.getDateAsString(DateHelper.getNowMillis(), "yyyy");
        textCopyright.setText(ResourceHelper.getStringById(R.string.settings_copyright, nowYear));

        // GONE rather than INVISIBLE, so the hidden row also takes no layout space.
        if (CarbonAppInfoHelper.isWhiteLabel()) {
            textRateUs.setVisibility(View.GONE);
        }

        // The stored language key is mapped to its display name; changeLanguage later updates this
        // row through the same two LocaleManager calls.
        String language = LocaleManager.getLanguage(getBaseActivity());
        String visibleName = LocaleManager.getVisibleName(language);
        textLanguageValue.setText(visibleName);
        return mRootView;
    }

    /**
     * Base injection runs first, then a settings subcomponent is created from the Me subcomponent
     * and injects openUriProvider, presenter and reviewManager into this fragment.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        getMeSubComponent()
                .createSettingsSubComponent(new SettingsModule())
                .inject(this);
    }

    /**
     * Synchronized on the fragment instance; it only opens the report dialog through the inherited
     * dialogManager.
     */
    @OnClick(R.id.text_feedback)
    protected synchronized void onFeedbackClick() {
        Logger.d(TAG, "onFeedbackClick() called");
        dialogManager.showReportDialog();
    }

    /**
     * When the is_review_prompt_active boolean resource is true, the in-app prompt is shown and
     * its outcome goes to the presenter. The first callback sends liked=true with empty text, and
     * the second sends liked=false with the text the user typed. When the resource is false, the
     * store page is opened directly and no review is sent.
     */
    @OnClick(R.id.text_rate_us)
    protected void onRateUsClick() {
        Logger.d(TAG, "onRateUsClick() called");

        boolean isReviewPromptActive = ResourceHelper.getBooleanById(R.bool.is_review_prompt_active);
        if (isReviewPromptActive) {
            reviewManager.showAppReviewPrompt(dialogManager, new OnAsyncSetter<Void>() {
                @Override
                public void onVoid() {
                    Logger.d(TAG, "onVoid() onPositive called");
                    boolean liked = true;
                    // An empty string is passed because this branch receives no feedback text.
                    presenter.sendAppReview(liked, "");
                }
            }, new OnAsyncSetter<String>() {
                @Override
                public void onStringResult(String s) {
                    Logger.d(TAG, "onStringResult() called onNegative with: feedback = [" + s + "]");
                    boolean liked = false;
                    presenter.sendAppReview(liked, s);
                }
            });
        } else {
            FrameReviewManager.openGooglePlayStore();
        }

    }

    /**
     * The privacy policy address comes from string resources, so it can differ per build or locale
     * without changing this code.
     */
    @OnClick(R.id.text_legal)
    protected void onLegalClick() {
        Logger.d(TAG, "onLegalClick() called");
        String privacyPolicyUrl = ResourceHelper.getStringById(R.string.privacy_policy_url);
        openUriProvider.openUrl(privacyPolicyUrl);
    }

    /**
     * Logout is delegated to the presenter; nothing is cleared in the fragment itself.
     */
    @OnClick(R.id.text_log_out)
    protected void onLogOutClick() {
        Logger.d(TAG, "onLogOutClick() called");
        presenter.logout();
    }

    /**
     * Asks for confirmation before calling presenter.checkDelete. The confirm label and its action
     * sit on the negative button, and the neutral button only logs.
     */
    @OnClick(R.id.text_delete_account)
    protected void onDeleteAccountClick() {
        Logger.d(TAG, "onDeleteAccountClick() called");

        dialogManager.showDialog(new AlertDialogBuilder()
                .title(R.string.settings_confirm_your_action)
                .message(R.string.settings_sure_text_account_delete)
                .onNegativeText(R.string.confirm)
                .onNegativeClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                        presenter.checkDelete();
                    }
                })
                .onNeutralClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                    }
                }));

    }

    /**
     * Opens the configured web home URL from string resources through openUriProvider, following
     * the same path as onLegalClick.
     */
    @OnClick(R.id.text_powered_by_socio)
    protected void onPoweredBySocioClick() {
        Logger.d(TAG, "onPoweredBySocioClick() called");
        String url = ResourceHelper.getStringById(R.string.socio_web_home_url);
        openUriProvider.openUrl(url);
    }

    /**
     * Wraps a password dialog in a Single. The Single succeeds with the entered text when the
     * edit-text post listener fires, and fails with OnPurposeException when the neutral button is
     * pressed. Single.create runs this body for each subscriber, so nothing is shown until
     * subscription and every subscription shows its own dialog. cancelable(false) is set so back
     * and outside taps do not dismiss it.
     */
    @Override
    public Single<String> getPasswordFromUser() {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                dialogManager.showDialog(new AlertDialogBuilder()
                        .title(R.string.settings_confirm_your_action)
                        .message(R.string.settings_sure_text_account_delete_password)
                        .onPositiveText(R.string.confirm)
                        .hasEditText(true)
                        .hasEmptyCheck(true)
                        .isPassword(true)
                        .cancelable(false)
                        .onEditTextInputPostListener(new ActionItem.OnEditTextInputPostListener() {
                            @Override
                            public void OnEditTextInputPost(String input) {
                                Logger.d(TAG, "OnEditTextInputPost() called");
                                emitter.onSuccess(input);
                            }
                        })
                        .editTextHint(ResourceHelper.getStringById(R.string.hint_password))
                        .onNeutralClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                                emitter.onError(new OnPurposeException(ResourceHelper.getStringById(R.string.settings_sure_text_account_delete_password_valid_error)));
                            }
                        }));
            }
        });
    }

    /**
     * Starts the splash activity with clearTask set, then finishes the hosting activity, so
     * screens are rebuilt from the start. changeLanguage relies on this after setting a new
     * locale.
     */
    @Override
    public void goToSplash() {
        new SplashScreenActivity.Builder()
                .clearTask(true)
                .start(getBaseActivity());

        finishActivity();
    }

    /**
     * Shows a single-choice list preselected at the current language's position. Tapping an item
     * only records its key, and OK does nothing unless that key differs from the current one. If
     * it differs, a second dialog asks for confirmation, and its confirm (negative) button calls
     * changeLanguage. Example: the current key sits at position 0, the user taps item 2 and
     * presses OK; getLanguageKey(2) differs, so the second dialog names that language.
     */
    @OnClick(R.id.frame_language)
    protected void onFrameLanguageClick() {
        Logger.d(TAG, "onFrameLanguageClick() called");

        final String currentLanguageKey = LocaleManager.getLanguage(getBaseActivity());
        final int position = LocaleManager.getPosition(currentLanguageKey);
        // A one-element array lets the anonymous listeners change a value that a final local
        // holds. It starts as the current key, so pressing OK without a new pick counts as no
        // change.
        final String[] languageKeyResult = {currentLanguageKey};
        dialogManager.showSpinnerDialog(new SpinnerAlertDialogBuilder()
                .title(R.string.settings_language)
                .items(ResourceHelper.getStringArrayById(R.array.language_name_list))
                .singleChoiceClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        languageKeyResult[0] = LocaleManager.getLanguageKey(which);
                    }
                })
                .preSelectedChoice(position)
                .onPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.d(TAG, "onClick() called with: dialog = [" + dialog + "], which = [" + which + "]");
                        // Keys are compared rather than positions, so choosing the current
                        // language again ends here without a prompt.
                        if (!currentLanguageKey.equals(languageKeyResult[0])) {

                            dialogManager.showDialog(new AlertDialogBuilder()
                                    .title(R.string.settings_confirm_your_action)
                                    .messageText(ResourceHelper.getStringById(R.string.settings_sure_language_change,
                                            LocaleManager.getVisibleName(languageKeyResult[0])))
                                    .onNegativeText(R.string.confirm)
                                    .onNegativeClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onClick() positive called with: dialog = [" + dialog + "], which = [" + which + "]");
                                            changeLanguage(languageKeyResult[0]);
                                        }
                                    })
                                    .onNeutralClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Logger.d(TAG, "onClick() neutral called with: dialog = [" + dialog + "], which = [" + which + "]");
                                        }
                                    }));
                        }
                    }
                }));
    }

    /**
     * Waits CHANGE_LANGUAGE_DELAY ms on the main-thread scheduler, then sets the new locale,
     * updates the language row and restarts through goToSplash. The timer is given
     * AndroidSchedulers.mainThread(), so onComplete runs there and may touch views. The
     * subscription is registered through addDisposable.
     */
    private void changeLanguage(final String languageResultKey) {
        addDisposable(Completable.timer(CHANGE_LANGUAGE_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeWith(new WorkerDisposableCompletableObserver(this, true) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The locale is set before goToSplash, so the restarted task starts with
                        // the new language.
                        LocaleManager.setNewLocale(getBaseActivity(), languageResultKey);
                        String visibleName = LocaleManager.getVisibleName(languageResultKey);
                        textLanguageValue.setText(visibleName);
                        goToSplash();
                    }
                }));
    }

    /**
     * The keyboard is hidden before the sign-in screen opens. The result returns through
     * onActivityResult with request code RC_GOOGLE_SIGN_IN. The method is final, so subclasses
     * cannot change the code.
     */
    @Override
    public final void signInGooglePlus(Intent intent) {
        KeyboardUtils.hideSoftKeyboard(getBaseActivity());
        startActivityForResult(intent, WelcomeActivity.RC_GOOGLE_SIGN_IN);
    }

    /**
     * Every result is forwarded to the presenter after the base class handles it, not only
     * RC_GOOGLE_SIGN_IN; filtering by request code is left to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by Builder.build. Passing null makes getMeSubComponent fall back to HomeActivity's
     * component.
     */
    protected void setMeSubComponent(MeSubComponent meSubComponent) {
        this.meSubComponent = meSubComponent;
    }

    /**
     * Lazy creation: the first call without a preset subcomponent builds one from HomeActivity's
     * static controller component and caches it, so later calls reuse the same instance.
     */
    private MeSubComponent getMeSubComponent() {
        if (meSubComponent == null)
            meSubComponent = HomeActivity.getHomeControllerComponent()
                    .createMeSubComponent(new MeModule());
        return meSubComponent;
    }

    /**
     * Lets a caller supply the Me subcomponent. build creates the fragment through the base
     * builder and then passes that subcomponent in, which stays null if meSubComponent was never
     * called.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, SettingsFragment> {

        private MeSubComponent meSubComponent;

        public Builder meSubComponent(MeSubComponent meSubComponent) {
            this.meSubComponent = meSubComponent;
            return this;
        }

        @Override
        protected Class<SettingsFragment> initClass() {
            return SettingsFragment.class;
        }

        @Override
        public SettingsFragment build() {
            SettingsFragment settingsFragment = super.build();
            settingsFragment.setMeSubComponent(meSubComponent);
            return settingsFragment;
        }
    }
}
