/*
 * Base class for fragments that inflate a layout chosen by the subclass and make the host window
 * draw under a transparent status bar with a white navigation bar. It then runs the subclass setup
 * hooks, and drops its root view reference when the view is destroyed.
 */
package quamero.rili.a.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getLayoutId(), container, false);

        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        requireActivity().getWindow().setNavigationBarColor(Color.WHITE);

        // Hooks run in this order, so listeners and data loading can rely on the views that
        // initView looked up.
        initView(root);
        initListener();
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        root = null;
        super.onDestroyView();
    }

    public abstract int getLayoutId();
    public abstract void initView(View view);
    public abstract void initListener();
    public abstract void initData();
}
