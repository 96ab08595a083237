/*
 * Base activity that fixes the order in which subclass hooks run inside onCreate: layout from
 * getLayoutView, then initView, then initData with the intent extras, then initListener, and
 * finally full-screen window styling.
 */
package quamero.rili.a.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutView();
    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     * @param bundle
     */
    public abstract void initData(Bundle bundle);

    /**
     * 初始化点击事件
     */
    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it has to precede
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);

        setContentView(getLayoutView());
        initView();
        // getExtras returns null when the intent carries no extras, so initData must accept a null
        // bundle.
        initData(getIntent().getExtras());
        initListener();
        changeFullScreen();
    }

    /**
     * 修改为全屏
     */
    public void changeFullScreen(){
        // Lets the layout draw behind the status and navigation bars, which are then colored
        // transparent and white.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色
        getWindow().setNavigationBarColor(Color.WHITE);//设置导航栏颜色
    }


}
