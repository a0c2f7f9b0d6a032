/*
 * Presenter for creating a wall post. chooseFromLibrary starts the image picker and returns the
 * chosen URI to the view. createPost either sends the post at once or first uploads the image
 * through FileStackUtil, then chains the post request on the returned picture URL. On success the
 * post is broadcast as an UpdatePostItemEvent and the page removes itself.
 */
package com.zalviren.carbon.view.home.pages.events.wall.create;

import android.net.Uri;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.event.UpdatePostItemEvent;
import com.zalviren.carbon.provider.network.interactor.wall.WallInteractor;
import com.zalviren.carbon.provider.utils.FileStackUtil;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.WorkerDisposableSingleObserver;
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl;
import com.drarerex.imagepicker.PickerBuilder;

/**
 * Sends a new post with its text and the picked photo, uploaded first as the profile photo is; a
 * post with neither is not sent.
 * The wall hears of the new post and the page closes.
 */
public class PostCreateToolbarPresenterImpl extends BaseToolbarFragmentPresenterImpl<PostCreateToolbarView> implements PostCreateToolbarPresenter {

    private final WallInteractor wallInteractor;

    public PostCreateToolbarPresenterImpl(WallInteractor wallInteractor) {
        this.wallInteractor = wallInteractor;
    }

    @Override
    public void chooseFromLibrary() {
        // The picker runs from the page's activity in library mode and calls back with the chosen
        // URI; the crop screen uses the white colour resource.
        new PickerBuilder(view.getBaseActivity(), PickerBuilder.REQUEST_LIBRARY)
                .setOnImageReceivedListener(imageUri -> view.setPhoto(imageUri))
                .setCropScreenColor(R.color.white)
                .start();
    }

    @Override
    public void createPost(long eventId, long componentId, String caption, Uri imageUri) {
        // Only a post with neither a usable caption nor an image is dropped. A blank caption with
        // an image is still sent; a caption without an image goes out with a null picture URL.
        if (!TextUtilsFrame.isNotEmptyTrimmed(caption) && imageUri == null) {
            return;
        }
        // With an image, the upload runs first and flatMap starts createPost only after it emits a
        // URL, so a failed upload never creates the post; the FileStack key comes from a string
        // resource.
        addDisposable((imageUri == null ? wallInteractor.createPost(eventId, componentId, caption, null)
                : new FileStackUtil(ResourceHelper.getStringById(R.string.filestack_api_key)).uploadImage(imageUri)
                .flatMap(pictureUrl -> wallInteractor.createPost(eventId, componentId, caption, pictureUrl)))
                .subscribeWith(new WorkerDisposableSingleObserver<Post>(view, false) {
                    @Override
                    public void onSuccess(Post post) {
                        super.onSuccess(post);
                        // The event is posted before the page closes, so wall listeners receive
                        // the new post even though this page goes away.
                        eventBusManager.post(new UpdatePostItemEvent(post));
                        view.removeSelf();
                    }
                }));
    }
}
