package com.drarerex.frame.view.base;

/**
 * A child fragment that takes part in the back-press cascade. Insiders are passed over: a back
 * press never removes them.
 */
public interface BaseFragmentCallback {

    boolean isInsider();
}
