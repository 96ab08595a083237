/*
 * Stand-in for Fragmentation (com.weikaiyun.fragmentation), which no registry serves: only the
 * members the app calls, over the AndroidX fragment manager. Back presses are left to the
 * platform, so an activity's own OnBackPressedCallback runs.
 */
package com.weikaiyun.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
}
