package com.drarerex.frame.view.fragment.toolbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.widget.Toolbar;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * A fragment with its own toolbar: the Toolbar with id "toolbar" in its layout. Title, navigation
 * icon and menu come from the init* hooks; clicks arrive in onNavigationClick and onMenuItemClick.
 */
public abstract class BaseToolbarFragment<BaseViewType extends BaseToolbarFragmentView,
        BasePresenterType extends BaseToolbarFragmentPresenter<BaseViewType>>
        extends BaseFragment<BaseViewType, BasePresenterType>
        implements BaseToolbarFragmentView, Toolbar.OnMenuItemClickListener {

    protected Toolbar toolbar;

    @Override
    protected View onBindView(View rootView) {
        View view = super.onBindView(rootView);
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            initToolbar(toolbar);
        } else {
            Logger.w(TAG, "toolbar is missing in the layout");
        }
        return view;
    }

    private void initToolbar(Toolbar toolbar) {
        String title = initToolbarTitle();
        if (title != null) {
            toolbar.setTitle(title);
        }
        int navigationIconRes = initNavigationIconRes();
        if (navigationIconRes != 0 && navigationIconRes != -1) {
            toolbar.setNavigationIcon(navigationIconRes);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationClick();
                }
            });
        }
        int menuResId = initToolbarMenuResId();
        if (menuResId != 0 && menuResId != -1) {
            toolbar.inflateMenu(menuResId);
            onCreateOptionsFragmentMenu(toolbar.getMenu());
        }
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Null leaves the toolbar's title as it is.
     */
    protected String initToolbarTitle() {
        return null;
    }

    /**
     * 0 for no navigation icon.
     */
    @DrawableRes
    protected int initNavigationIconRes() {
        return 0;
    }

    /**
     * 0 for no menu.
     */
    @MenuRes
    protected int initToolbarMenuResId() {
        return 0;
    }

    public void onNavigationClick() {
        Logger.d(TAG, "onNavigationClick() called");
    }

    /**
     * Called once the menu is inflated, to adjust its items.
     */
    public void onCreateOptionsFragmentMenu(Menu menu) {/* no op */}

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Logger.d(TAG, "onMenuItemClick() called with: menuItem = [" + menuItem + "]");
        return false;
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
