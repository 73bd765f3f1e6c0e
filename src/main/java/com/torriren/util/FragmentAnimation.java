package com.torriren.util;

import androidx.fragment.app.FragmentTransaction;

/**
 * Applies the default fragment transition, which is no transition at all, and ignores a null
 * transaction.
 */
public class FragmentAnimation {

    public static void setDefaultFragmentAnimation(FragmentTransaction fragmentTransaction) {
        if (fragmentTransaction != null)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
    }
}
