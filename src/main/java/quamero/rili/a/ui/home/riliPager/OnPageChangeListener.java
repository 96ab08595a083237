/*
 * Callbacks a day page uses to step its host pager by one.
 */
package quamero.rili.a.ui.home.riliPager;

// 接口用于在ViewPager中的页面Fragment与宿主Fragment之间进行通信
public interface OnPageChangeListener {
    void onPreviousPage();
    void onNextPage();
}
