/*
 * Immutable event: the fragment reference given to the constructor is the one the subscriber reads
 * back through the getter.
 */
package com.drarerex.frame.model.event;

import com.drarerex.frame.view.fragment.BaseFragment;

/**
 * Carries the fragment that a NestActivity should host.
 */
public class OpenFragmentInsideNestEvent {

    private final BaseFragment baseFragment;

    public OpenFragmentInsideNestEvent(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }
}
