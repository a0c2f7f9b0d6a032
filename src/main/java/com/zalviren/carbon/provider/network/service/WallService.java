/*
 * Declares the Retrofit calls for the posts of one wall component. Every route is built on
 * Routes.POSTS, so each method starts with the event and component ids, and adds the post id and
 * then the comment id as the route goes deeper. Create, like, comment and comment deletion answer
 * with BasePostResponse, while post deletion and reporting answer with a bare BaseResponse.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.CommentRequest;
import com.zalviren.carbon.model.request.LikeRequest;
import com.zalviren.carbon.model.request.PostCreateRequest;
import com.zalviren.carbon.model.response.BasePostResponse;
import com.zalviren.carbon.model.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Posts of a wall component, their likes and comments.
 */
public interface WallService {

    /**
     * Takes no post_id, because POSTS ends at the collection and the new post has no id yet.
     */
    @POST(Routes.POSTS)
    Observable<BasePostResponse> createPost(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                            @Body PostCreateRequest request);

    /**
     * Uses PUT with a LikeRequest body, so the body states whether the post should be liked,
     * rather than toggling it.
     */
    @PUT(Routes.POST_LIKE)
    Observable<BasePostResponse> updateLikeStatus(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                  @Path("post_id") long postId, @Body LikeRequest request);

    @POST(Routes.POST_COMMENTS)
    Observable<BasePostResponse> postComment(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                             @Path("post_id") long postId, @Body CommentRequest request);

    /**
     * The only method with four path values; unlike deletePost, it answers with BasePostResponse.
     */
    @DELETE(Routes.POST_COMMENT)
    Observable<BasePostResponse> deleteComment(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                               @Path("post_id") long postId, @Path("comment_id") long commentId);

    @DELETE(Routes.POST)
    Observable<BaseResponse> deletePost(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                        @Path("post_id") long postId);

    /**
     * reportPost sends no body; the route alone names the post.
     */
    @POST(Routes.POST_REPORT)
    Observable<BaseResponse> reportPost(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                        @Path("post_id") long postId);
}
