package com.drarerex.frame.provider.helper;

import com.drarerex.frame.view.fragment.BaseFragment;

public class FragmentHelper {

    /**
     * Offers a back press to an added fragment. True when the fragment consumed it.
     */
    public static boolean checkBackPressed(BaseFragment baseFragment) {
        return baseFragment != null && baseFragment.isAdded() && baseFragment.onBackPressed();
    }
}
