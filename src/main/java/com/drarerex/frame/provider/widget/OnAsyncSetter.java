package com.drarerex.frame.provider.widget;

/**
 * Result callback; a receiver overrides the method for the kind of result it expects, the others
 * do nothing.
 */
public interface OnAsyncSetter<T> {

    default void onObjectResult(T object) {/* no op */}

    default void onIntegerResult(int result) {/* no op */}

    default void onStringResult(String result) {/* no op */}

    default void onBooleanResult(boolean result) {/* no op */}

    default void onVoid() {/* no op */}

    default void onListResult(java.util.ArrayList<T> list) {/* no op */}
}
