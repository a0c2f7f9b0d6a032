/*
 * A Retrofit call adapter factory that delegates to RxJava2CallAdapterFactory with the io
 * scheduler, then adds observeOn(main thread) to the reactive type the delegate returns. Retrofit
 * calls get once per service method. A null from the delegate means the return type is not one it
 * handles, and the null lets Retrofit try its next factory.
 */
package com.drarerex.frame.provider.network.retrofitadapter;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapters whose calls run on the io scheduler and deliver on the main thread.
 */
public class RxOnSchedulerCallAdapterFactory extends CallAdapter.Factory {

    /**
     * createWithScheduler makes each adapted call subscribe on Schedulers.io, so the network work
     * stays off the main thread.
     */
    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // The delegate returns a wildcard-typed adapter; casting it to Object types lets the
        // wrapper pass calls through to it unchanged.
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
        if (adapter == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(@NonNull Call<Object> call) {
                // observeOn is added on top of the delegate's io subscription, so only the
                // delivery of results moves to the main thread. Observable, Single, Completable,
                // Maybe and Flowable share no common type, so each needs its own branch.
                Object result = adapter.adapt(call);
                if (result instanceof Observable) {
                    return ((Observable<?>) result).observeOn(AndroidSchedulers.mainThread());
                } else if (result instanceof Single) {
                    return ((Single<?>) result).observeOn(AndroidSchedulers.mainThread());
                } else if (result instanceof Completable) {
                    return ((Completable) result).observeOn(AndroidSchedulers.mainThread());
                } else if (result instanceof Maybe) {
                    return ((Maybe<?>) result).observeOn(AndroidSchedulers.mainThread());
                } else if (result instanceof Flowable) {
                    return ((Flowable<?>) result).observeOn(AndroidSchedulers.mainThread());
                }
                // Any other result passes through without a scheduler change.
                return result;
            }
        };
    }
}
