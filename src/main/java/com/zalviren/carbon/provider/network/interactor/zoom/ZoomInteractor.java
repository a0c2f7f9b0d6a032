package com.zalviren.carbon.provider.network.interactor.zoom;

import android.app.Activity;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Joins an event's Zoom meetings with a token from the backend.
 */
public interface ZoomInteractor {

    Single<ZoomInteractorImpl.Builder> fetchZoomConfig(Activity activity, long eventId);

    Completable joinMeeting(ZoomInteractorImpl.Builder builder);
}
