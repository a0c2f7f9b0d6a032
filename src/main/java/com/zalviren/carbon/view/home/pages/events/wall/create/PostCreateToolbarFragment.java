/*
 * Screen for writing a new wall post. Its ids come from the Builder or the arguments bundle. The
 * photo button asks the presenter to open the image picker, and the presenter hands the picked URI
 * back through setPhoto. The toolbar send action passes the caption and that URI to createPost.
 * Dagger fills the presenter through the event landing, wall list and post create subcomponents
 * before the base class asks for it in initPresenter.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.wall.WallListModule;
import com.zalviren.carbon.dagger.controller.home.wall.create.PostCreateModule;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment;

import javax.inject.Inject;

/**
 * A new post on the wall: its text and an optional photo from the picker, shown once picked. The
 * toolbar's action sends it; the page closes once it is posted.
 */
public class PostCreateToolbarFragment extends BaseToolbarFragment<PostCreateToolbarView, PostCreateToolbarPresenter> implements PostCreateToolbarView {

    /**
     * Filled by initDagger and handed to the base class by initPresenter, so injection must come
     * first.
     */
    @Inject
    protected PostCreateToolbarPresenter presenter;
    @BindView(R.id.edit_post_caption)
    protected EditText editPostCaption;
    @BindView(R.id.image_post_photo)
    protected ImageView imagePostPhoto;

    /**
     * Bundle keys shared by Builder.addExtras and initExtras; renaming one side alone breaks
     * restoring.
     */
    private static final String ARG_COMPONENT_ID = "component_id";
    private static final String ARG_EVENT_ID = "event_id";

    private long componentId;
    private long eventId;
    /**
     * Null until a photo is picked; createPost treats null as a text-only post.
     */
    private Uri imageUri;

    @Override
    protected void initExtras(@NonNull Bundle extras) {
        super.initExtras(extras);
        // A missing key reads as 0, so a fragment built without these ids sends 0 for both.
        componentId = extras.getLong(ARG_COMPONENT_ID);
        eventId = extras.getLong(ARG_EVENT_ID);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_post_create_toolbar;
    }

    @Override
    protected String initToolbarTitle() {
        return getString(R.string.wall_create_post);
    }

    @Override
    protected int initNavigationIconRes() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // Back arrow behaves the same as the system back button.
        activityBackPress();
    }

    @Override
    protected int initToolbarMenuResId() {
        return R.menu.menu_post_create;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_send_post) {
            // Sends whatever is typed and the current photo; the presenter decides whether there
            // is enough to post.
            presenter.createPost(eventId, componentId, editPostCaption.getText().toString(), imageUri);
            return true;
        }
        // Other menu items fall through to the base toolbar handling.
        return super.onMenuItemClick(menuItem);
    }

    @OnClick(R.id.button_post_photo)
    protected void onAddPhotoClick() {
        presenter.chooseFromLibrary();
    }

    /**
     * Called by the presenter when the picker returns an image; the URI is stored for sending and
     * loaded into the preview by its path.
     */
    @Override
    public void setPhoto(Uri imageUri) {
        this.imageUri = imageUri;
        GlideProvider.loadUrl(getBaseActivity(), imageUri.getPath(), imagePostPhoto);
        // The preview appears only after the first photo is chosen; a later pick replaces it.
        imagePostPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Dagger chain from the event landing subcomponent down to post creation;
     * getEventLandingSubComponent must return a live component when this runs.
     */
    @Override
    protected void initDagger() {
        super.initDagger();
        EventLandingFragment.getEventLandingSubComponent()
                .createWallListSubComponent(new WallListModule())
                .createPostCreateSubComponent(new PostCreateModule())
                .inject(this);
    }

    @Override
    protected PostCreateToolbarPresenter initPresenter() {
        return presenter;
    }

    @Override
    protected PostCreateToolbarView initBaseView() {
        return this;
    }

    /**
     * Creates the fragment with its component and event ids, in the arguments bundle and in the
     * fields at once.
     */
    public static class Builder extends BaseFragment.CoreBuilder<Builder, PostCreateToolbarFragment> {

        private long componentId;
        private long eventId;

        public Builder componentId(long componentId) {
            this.componentId = componentId;
            return this;
        }

        public Builder eventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Puts both ids in the arguments bundle so initExtras can read them back when the fragment
         * is recreated.
         */
        @Override
        protected Bundle addExtras(Bundle bundle) {
            bundle.putLong(ARG_COMPONENT_ID, componentId);
            bundle.putLong(ARG_EVENT_ID, eventId);
            return super.addExtras(bundle);
        }

        @Override
        protected Class<PostCreateToolbarFragment> initClass() {
            return PostCreateToolbarFragment.class;
        }

        /**
         * Sets the fields directly as well, so the ids are there even before initExtras runs.
         */
        @Override
        public PostCreateToolbarFragment build() {
            PostCreateToolbarFragment fragment = super.build();
            fragment.componentId = componentId;
            fragment.eventId = eventId;
            return fragment;
        }
    }
}
