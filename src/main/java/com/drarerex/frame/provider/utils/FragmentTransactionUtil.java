/*
 * Begins a fragment transaction with fade animations, or with none when the fragment turned its
 * animation off. The caller still adds the operations and commits.
 */
package com.drarerex.frame.provider.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.dialog.BaseDialogFragment;

public class FragmentTransactionUtil {

    /**
     * A transaction that fades the fragment in and out, unless the fragment turned its animation
     * off.
     */
    public static FragmentTransaction animation(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // BaseFragment and BaseDialogFragment decide through isAnimationActive; any other fragment
        // type is always animated.
        boolean animate = fragment instanceof BaseFragment ? ((BaseFragment) fragment).isAnimationActive()
                : !(fragment instanceof BaseDialogFragment) || ((BaseDialogFragment) fragment).isAnimationActive();
        if (animate) {
            // The four resources are the enter, exit, pop-enter and pop-exit animations, so the
            // same fade also plays on back navigation.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return transaction;
    }
}
