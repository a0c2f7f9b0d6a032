package com.zalviren.carbon.view.splash;

import android.content.Intent;
import android.os.Bundle;

import com.zalviren.carbon.R;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.view.home.HomeActivity;
import com.zalviren.carbon.view.welcome.WelcomeActivity;
import com.drarerex.frame.view.activity.toolbar.BaseToolbarActivity;

import javax.inject.Inject;

/**
 * The launcher. Notification taps and sign-out come back here too; the presenter sends a
 * signed-in user home (with the push or reminder extras this screen got) and anyone else to
 * sign-in.
 */
public class SplashScreenActivity extends BaseToolbarActivity<SplashActivityView, SplashActivityPresenter>
        implements SplashActivityView {

    @Inject
    SplashActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must be injected before the base class asks initPresenter for it.
        CarbonApp.getInstance().getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashActivityPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected SplashActivityView initBaseView() {
        return this;
    }

    @Override
    public void goToHome() {
        Intent intent = new HomeActivity.Builder()
                .clearTask(true)
                .getStarterIntent(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToWelcome() {
        new WelcomeActivity.Builder()
                .clearTask(true)
                .start(this);
        finish();
    }

    public static class Builder extends CoreBuilder<Builder, SplashScreenActivity> {
        @Override
        protected Class<SplashScreenActivity> initClass() {
            return SplashScreenActivity.class;
        }
    }
}
