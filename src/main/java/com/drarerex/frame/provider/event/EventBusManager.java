package com.drarerex.frame.provider.event;

import android.os.Handler;
import android.os.Looper;

import com.drarerex.frame.provider.helper.Logger;
import com.google.common.eventbus.EventBus;

/**
 * In-process event bus. Subscribers mark their handlers with
 * {@link com.google.common.eventbus.Subscribe}; events are delivered on the main thread: at once
 * when posted there, otherwise as soon as the main thread gets to them.
 */
public class EventBusManager {

    private static final String TAG = "EventBusManager";

    private final EventBus eventBus = new EventBus();

    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }

    /**
     * Unregistering an object that is not registered is ignored.
     */
    public void unregister(Object subscriber) {
        try {
            eventBus.unregister(subscriber);
        } catch (IllegalArgumentException e) {
            Logger.d(TAG, "unregister: not registered: " + subscriber);
        }
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            eventBus.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> eventBus.post(event));
        }
    }
}
