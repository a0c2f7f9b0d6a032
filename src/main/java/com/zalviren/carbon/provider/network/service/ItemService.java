/*
 * Retrofit routes for one item of a list component, addressed by event_id, component_id and
 * item_id in the path. The three updates send their change as a request body and answer with an
 * ItemExchangeResponse. The contact request sends no body and answers with a BaseResponse.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.BaseRateRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.ItemExchangeResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The user's note, bookmark and rating of an item of a list component, and contact requests to
 * it. Every caller passes the item's component id as the second argument.
 */
public interface ItemService {

    /**
     * Note, bookmark and rating are PUTs to separate routes, each with its own request type. The
     * note and bookmark request types are the same ones ConnectionService uses for connections.
     */
    @PUT(Routes.ITEM_NOTE)
    Observable<ItemExchangeResponse> updateNote(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                @Path("item_id") long itemId, @Body BaseNoteRequest request);

    @PUT(Routes.ITEM_BOOKMARK)
    Observable<ItemExchangeResponse> updateBookmarkStatus(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                          @Path("item_id") long itemId, @Body BaseBookmarkRequest request);

    @PUT(Routes.ITEM_RATING)
    Observable<ItemExchangeResponse> updateRating(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                                  @Path("item_id") long itemId, @Body BaseRateRequest request);

    /**
     * A POST with no body: the three path ids alone identify the item to contact.
     */
    @POST(Routes.ITEM_CONTACT)
    Observable<BaseResponse> itemContact(@Path("event_id") long eventId, @Path("component_id") long componentId,
                                         @Path("item_id") long itemId);
}
