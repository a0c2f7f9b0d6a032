/*
 * Retrofit routes for the user's connections. List reads and single reads return different
 * response types, and each per-connection route is keyed by the other user's id in the user_id
 * placeholder. Adding a connection, editing its note and toggling its bookmark answer with the
 * changed connection, while removal and export answer with a bare BaseResponse.
 */
package com.zalviren.carbon.provider.network.service;

import com.zalviren.carbon.model.request.AddConnectionRequest;
import com.zalviren.carbon.model.request.BaseBookmarkRequest;
import com.zalviren.carbon.model.request.BaseNoteRequest;
import com.zalviren.carbon.model.request.ExportConnectionRequest;
import com.zalviren.carbon.model.response.BaseResponse;
import com.zalviren.carbon.model.response.ConnectionListResponse;
import com.zalviren.carbon.model.response.ConnectionResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The user's connections: all of them, requests received and sent, and each one by the other
 * user's id.
 */
public interface ConnectionService {

    @GET(Routes.CONNECTIONS)
    Observable<ConnectionListResponse> getConnections();

    @GET(Routes.CONNECTIONS_INCOMING)
    Observable<ConnectionListResponse> getIncomingConnections();

    @GET(Routes.CONNECTIONS_OUTGOING)
    Observable<ConnectionListResponse> getOutgoingConnections();

    @GET(Routes.CONNECTION)
    Observable<ConnectionResponse> getConnection(@Path("user_id") long userId);

    /**
     * Posts to the same collection route that getConnections reads. The target user travels in the
     * request body, not the path.
     */
    @POST(Routes.CONNECTIONS)
    Observable<ConnectionResponse> addConnection(@Body AddConnectionRequest request);

    /**
     * getConnection and removeConnection share Routes.CONNECTION and are told apart only by the
     * HTTP method.
     */
    @DELETE(Routes.CONNECTION)
    Observable<BaseResponse> removeConnection(@Path("user_id") long userId);

    @PUT(Routes.CONNECTION_NOTE)
    Observable<ConnectionResponse> updateNote(@Path("user_id") long userId, @Body BaseNoteRequest request);

    @PUT(Routes.CONNECTION_BOOKMARK)
    Observable<ConnectionResponse> updateBookmark(@Path("user_id") long userId, @Body BaseBookmarkRequest request);

    /**
     * Export is a POST with its options in ExportConnectionRequest, and the answer carries no
     * connection data.
     */
    @POST(Routes.CONNECTIONS_EXPORT)
    Observable<BaseResponse> exportConnections(@Body ExportConnectionRequest request);
}
