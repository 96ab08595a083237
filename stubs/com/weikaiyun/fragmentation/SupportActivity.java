/*
 * Stand-in for Fragmentation (com.weikaiyun.fragmentation), which no registry serves: only the
 * members the app calls, over the AndroidX fragment manager. Back presses are left to the
 * platform, so an activity's own OnBackPressedCallback runs.
 */
package com.weikaiyun.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {
    /** Adds the fragment to the container, tagged with its class name, unless it is there already. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        if (fragment.isAdded()) return;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitNowAllowingStateLoss();
    }

    /** The added fragment of exactly this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == fragmentClass) return (T) fragment;
        }
        return null;
    }
}
