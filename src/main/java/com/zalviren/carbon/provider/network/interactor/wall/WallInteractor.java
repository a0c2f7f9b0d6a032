/*
 * Declares wall actions on posts addressed by event, component and post id. Changes to a post emit
 * the updated Post, while deleting or reporting a post only completes.
 */
package com.zalviren.carbon.provider.network.interactor.wall;

import com.zalviren.carbon.model.entity.Post;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Posts of a wall component, their likes and comments.
 */
public interface WallInteractor {

    Single<Post> updateLikeStatus(long eventId, long componentId, long postId, boolean isLiked);

    Single<Post> postComment(long eventId, long componentId, long postId, String commentCaption);

    Single<Post> deleteComment(long eventId, long componentId, long postId, long commentId);

    /**
     * A new post has no post id yet, so only the caption and a local image path are passed.
     */
    Single<Post> createPost(long eventId, long componentId, String caption, String imagePath);

    Completable deletePost(long eventId, long componentId, long postId);

    Completable reportPost(long eventId, long componentId, long postId);
}
