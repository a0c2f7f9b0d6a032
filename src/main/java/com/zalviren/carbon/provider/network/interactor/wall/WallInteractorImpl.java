/*
 * Wraps the wall endpoints of the remote service for likes, comments, post creation, deletion and
 * reporting, and mirrors each result into the local Realm store. Every method first resolves the
 * service from the injected Single and turns the service's reply into a Single with singleOrError.
 * It touches the local copy only after a successful reply. Replies that carry a post are saved to
 * Realm, so callers receive the stored post. Deletion and reporting return Completables that
 * finish after the local write, and nothing runs until the caller subscribes.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import androidx.annotation.NonNull;

import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.request.CommentRequest;
import com.zalviren.carbon.model.request.LikeRequest;
import com.zalviren.carbon.model.request.PostCreateRequest;
import com.zalviren.carbon.model.response.BasePostResponse;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.provider.helper.EventHelper;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.network.service.WallService;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.realm.Realm;

public class WallInteractorImpl implements WallInteractor {
    public static final int POST_COUNT_PER_PAGE = 20;
    public static final String KEY_DYNAMIC_LAST_ID = "?last_id=";
    protected final String TAG = WallInteractorImpl.class.getSimpleName();
    /**
     * The service is itself delivered as a Single, so each public call resolves it on subscription
     * instead of holding a ready instance.
     */
    private Single<WallService> wallServiceSingle;

    public WallInteractorImpl(Single<WallService> wallServiceSingle) {
        this.wallServiceSingle = wallServiceSingle;
    }

    @Override
    public Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean isLiked) {
        Logger.d(TAG, "updateLikeStatus() called with: eventId = [" + eventId + "], componentId = [" + componentId + "], postId = [" + postId + "], isLiked = [" + isLiked + "]");
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.setLiked(isLiked);
        // singleOrError fails with NoSuchElementException if the service's observable completes
        // empty, and with IllegalArgumentException if it emits more than one reply.
        return wallServiceSingle
                .flatMap(wallService -> wallService.updateLikeStatus(eventId, componentId, postId, likeRequest).singleOrError())
                .flatMap((Function<BasePostResponse, SingleSource<Post>>) postResponse -> handlePostResponse(postResponse, eventId));
    }

    @Override
    public Single<Post> postComment(long eventId, long componentId, long postId, String commentCaption) {
        CommentRequest commentRequest = new CommentRequest();
        commentRequest.setCaption(commentCaption);
        return wallServiceSingle.flatMap(wallService -> wallService.postComment(eventId, componentId, postId, commentRequest).singleOrError())
                .flatMap((Function<BasePostResponse, SingleSource<Post>>) postResponse -> handlePostResponse(postResponse, eventId));
    }

    @Override
    public Single<Post> deleteComment(long eventId, long componentId, long postId, long commentId) {
        // Deleting a comment still returns the updated post, which is merged and saved the same
        // way as likes and comments.
        return wallServiceSingle.flatMap(wallService -> wallService.deleteComment(eventId, componentId, postId, commentId).singleOrError())
                .flatMap((Function<BasePostResponse, SingleSource<Post>>) postResponse -> handlePostResponse(postResponse, eventId));
    }

    @Override
    public Single<Post> createPost(long eventId, long componentId, String caption, String imagePath) {
        PostCreateRequest postCreateRequest = new PostCreateRequest();
        postCreateRequest.setCaption(caption);
        postCreateRequest.setPictureUrl(imagePath);

        // Unlike the other post-returning calls, the created post is saved as received, without
        // passing through EventHelper.updatePostFromRealm with the event id.
        return wallServiceSingle.flatMap(wallService -> wallService.createPost(eventId, componentId, postCreateRequest).singleOrError())
                .flatMap((Function<BasePostResponse, SingleSource<Post>>) postResponse -> RealmInteractorImpl.copyToRealmOrUpdateAsync(postResponse.getPost()));
    }

    @Override
    public Completable deletePost(long eventId, long componentId, long postId) {
        // The local copy is removed only after the server call succeeds; a failed request leaves
        // the cached post in place.
        return wallServiceSingle.flatMap(wallService -> wallService.deletePost(eventId, componentId, postId).singleOrError())
                .flatMapCompletable((Function<BaseResponse, Completable>) baseResponse -> {
                    // Opens the default Realm on whichever thread delivers the response;
                    // try-with-resources closes it once the synchronous transaction ends, before
                    // the Completable completes.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                Post realmPost = realm.where(Post.class).equalTo("id", postId).findFirst();
                                if (realmPost != null) {
                                    // A post that is not cached is skipped; deleteCascade gets the
                                    // open Realm so the removal happens inside this transaction.
                                    RealmInteractorImpl.deleteCascade(realm, realmPost);
                                }
                            }
                        });
                    }
                    return Completable.complete();
                });
    }

    @Override
    public Completable reportPost(long eventId, long componentId, long postId) {
        return wallServiceSingle.flatMap(wallService -> wallService.reportPost(eventId, componentId, postId).singleOrError())
                .flatMapCompletable(new Function<BaseResponse, CompletableSource>() {
                    @Override
                    public CompletableSource apply(BaseResponse baseResponse) {
                        return RealmInteractorImpl.continueWithRealm(new OnAsyncSetter<Realm>() {
                            @Override
                            public void onObjectResult(Realm realm) {
                                // Works on a copy of the event's reported-id record, created fresh
                                // for the event when none exists, then writes the whole record
                                // back with the new post id added.
                                ReportedPostIds reportedPostIds = RealmInteractorImpl.copyObjectProperties(realm, EventHelper.getReportedPostIdObject(realm, eventId));
                                if (reportedPostIds == null) {
                                    reportedPostIds = new ReportedPostIds(eventId);
                                }
                                reportedPostIds.addReportedId(postId);
                                RealmInteractorImpl.copyToRealmOrUpdateSync(reportedPostIds);
                                // The cached post, if any, is copied out, flagged as being
                                // reported and written back; an uncached post only has its id
                                // recorded.
                                Post realmPost = RealmInteractorImpl.getAndCopyFromRealmById(realm, Post.class, postId);
                                if (realmPost != null) {
                                    realmPost.setIsReporting(true);
                                    RealmInteractorImpl.copyToRealmOrUpdateSync(realmPost);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Passes the server's post and the event id through EventHelper.updatePostFromRealm, then
     * saves the result asynchronously so the Single emits the stored post.
     */
    private Single<Post> handlePostResponse(BasePostResponse postResponse, long eventId) {
        return Single.just(EventHelper.updatePostFromRealm(postResponse.getPost(), eventId))
                .flatMap((Function<Post, SingleSource<Post>>) RealmInteractorImpl::copyToRealmOrUpdateAsync);
    }
}
