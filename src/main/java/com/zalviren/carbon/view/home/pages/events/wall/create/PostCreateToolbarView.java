package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView;

/**
 * What the PostCreateToolbar presenter calls on its page.
 */
public interface PostCreateToolbarView extends BaseToolbarFragmentView {

    void setPhoto(Uri imageUri);

    void removeSelf();
}
