package com.drarerex.frame.provider.widget;

/**
 * Produces a result from an input; usable as a lambda. onGet() is the form for getters that need
 * no input and asks onGet with null.
 *
 * @param <R> result
 * @param <I> input
 */
public interface OnAsyncGetter<R, I> {

    R onGet(I input);

    default R onGet() {
        return onGet(null);
    }
}
