/*
 * Contract for the post creation presenter: open the image picker and send a post.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter;

/**
 * Presenter of the PostCreateToolbarFragment page.
 */
public interface PostCreateToolbarPresenter extends BaseToolbarFragmentPresenter<PostCreateToolbarView> {

    /**
     * The picked image comes back to the page through PostCreateToolbarView.setPhoto.
     */
    void chooseFromLibrary();

    /**
     * imageUri may be null for a post without a photo.
     */
    void createPost(long eventId, long componentId, String caption, Uri imageUri);
}
