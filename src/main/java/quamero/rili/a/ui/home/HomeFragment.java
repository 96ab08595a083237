/*
 * Shows a day-by-day calendar in a ViewPager2, one RiLiFragment page per day, built around the
 * date held by the activity-scoped CalendarModel. onCreate copies the model's calendar.
 * onCreateView then builds the adapter and calls upView, which lays out 60 consecutive days
 * starting 30 days before that date and selects the page for the date itself. A page-change
 * callback adds more days when the user lands on the first or last page. The fragment is also
 * handed to every page as its OnPageChangeListener, so pages can step the pager one day back or
 * forward.
 */
package quamero.rili.a.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Calendar;

import quamero.rili.a.Model.CalendarModel;
import quamero.rili.a.R;
import quamero.rili.a.Utils.BookPageTransformer;
import quamero.rili.a.ui.home.riliPager.OnPageChangeListener;
import quamero.rili.a.ui.home.riliPager.RiLiFragment;
import quamero.rili.a.ui.home.riliPager.RiLiPagerAdapater;

public class HomeFragment extends Fragment implements OnPageChangeListener {

    private Unbinder unbinder;
    private ViewPager2 viewPager;
    private RiLiPagerAdapater pagerAdapter;

    /**
     * Holds a clone of the model's value, so date arithmetic here never changes the shared
     * LiveData value.
     */
    private Calendar calendar;
    /**
     * Number of days placed before the starting date, and therefore also the index of the starting
     * date's page.
     */
    int tiqian = 30;
    /**
     * Size of the first batch of pages: 60 when tiqian is 30.
     */
    int yuzai = tiqian * 2;
    private CalendarModel calendarModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calendarModel = new ViewModelProvider(requireActivity()).get(CalendarModel.class);
        // With no value in the LiveData, calendar stays null and upView leaves the pager empty.
        if (calendarModel.getCalendarLiveData().getValue() != null) {
            calendar = (Calendar) calendarModel.getCalendarLiveData().getValue().clone();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, root);
        viewPager = root.findViewById(R.id.riliViewPager);
        pagerAdapter = new RiLiPagerAdapater(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(new BookPageTransformer());
        upView(calendar);
        return root;
    }

    private void upView(Calendar calendar1) {
        pagerAdapter.clearFragments();
        if (calendar1 == null)
            return;

        // For a start date D with tiqian 30, the first page is D-30, and page i holds D-30+i.
        Calendar calendarcq = (Calendar) calendar1.clone();
        // 向前推
        calendarcq.add(Calendar.DAY_OF_MONTH, -tiqian);
        // An untouched copy of the start date, captured by the callback as the anchor for every
        // later offset.
        final Calendar calendarLoop = (Calendar) calendar1.clone();
        // 向前加载2个月的数据，并更新适配器
        for (int i = 0; i < yuzai; i++) {
            // The page and adapter get calendarcq before it is replaced by a fresh clone, so the
            // next add advances only the new copy and never the instance already passed.
            pagerAdapter.addFragment(new RiLiFragment(calendarcq, this), calendarcq);
            calendarcq = (Calendar) calendarcq.clone();
            calendarcq.add(Calendar.DAY_OF_MONTH, 1);

        }
        // 更新适配器
        pagerAdapter.notifyDataSetChanged();
        // 设置加载的位置为原始位置
        viewPager.setCurrentItem(tiqian, false);


        // 添加页面切换监听
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 当页面切换时调用方法刷新数据
                refreshData(calendarLoop, position);
            }
        });
    }

    /**
     * Only the two edge pages trigger loading; selecting any page in between does nothing.
     */
    private void refreshData(Calendar calendarLoop, int position) {
        if (position == 0) {
            loadPreviousDatas(calendarLoop, position);
        } else if (position == pagerAdapter.getItemCount() - 1) {
            loadNextData(calendarLoop, position);

        }
    }


    /**
     * nextIndex - (nextIndex2 - yuzai) gives the offset of the next appended day: first call 4 -
     * (4 - 60) = 60, so D-30+60 = D+30, the day after the last first-batch page (D+29); then 61,
     * 62 and so on.
     */
    private int nextIndex = 4;
    private int nextIndex2 = 4;

    private void loadNextData(Calendar calendarLoop, int position) {
        Calendar c = (Calendar) calendarLoop.clone();
        // 在末尾追加一天的数据
        c.add(Calendar.DAY_OF_MONTH, -tiqian);
        c.add(Calendar.DAY_OF_MONTH, nextIndex - (nextIndex2 - yuzai));
        pagerAdapter.addFragment(new RiLiFragment(c, this), c);
        // The adapter refresh is posted so it runs after the current onPageSelected callback
        // returns.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
        // 更新下标
        nextIndex++;

    }


    /**
     * Inserts a single day at index 0 at offset -tiqian + PreviousIndex - 1: with PreviousIndex 0
     * that is D-31, the day before the first page, then re-selects index 1.
     */
    private void loadPreviousData(Calendar calendarLoop, int position) {
        Calendar c = (Calendar) calendarLoop.clone();
        // 在开头插入一天的数据
        c.add(Calendar.DAY_OF_MONTH, -tiqian);
        c.add(Calendar.DAY_OF_MONTH, PreviousIndex - 1);
        pagerAdapter.insertDataAtFirstPosition(0, new RiLiFragment(c, this), c);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1, false);
            }
        });
        PreviousIndex--;
    }

    /**
     * Shared by both backward loaders: loadPreviousDatas raises it by one per 100-day batch, and
     * loadPreviousData lowers it after each single insert.
     */
    private int PreviousIndex = 0;

    private void loadPreviousDatas(Calendar calendarLoop, int position) {
        Calendar c2 = (Calendar) calendarLoop.clone();
        // 向前添加100天的数据
        PreviousIndex++;

        // First call (PreviousIndex 1): D-130, so the batch covers D-130..D-31, ending just before
        // the first page; second call: D-230..D-131.
        c2.add(Calendar.DAY_OF_MONTH, -(tiqian + PreviousIndex * 100));



        ArrayList<Calendar> calendars = new ArrayList<>();
        ArrayList<RiLiFragment> fragments = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            Calendar c = (Calendar) c2.clone();
            calendars.add(c);
            fragments.add(new RiLiFragment(c, this));
            c2.add(Calendar.DAY_OF_MONTH, 1);
        }
        pagerAdapter.addPages(fragments, calendars);
        // Resetting the adapter and jumping to index 100, one past the size of the new batch, is
        // deferred until the selection callback has finished.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(100, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Navigates the activity's main nav host to the home destination.
     */
    private void reloadFragment() {
        NavController navController = Navigation.findNavController(
                requireActivity(), R.id.nav_host_fragment_activity_main);

        navController.navigate(R.id.navigation_home);
    }

    @Override
    public void onPreviousPage() {
        // Called from a page; a jump without animation still fires onPageSelected, so reaching
        // index 0 this way triggers the backward load.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem > 0) {
            viewPager.setCurrentItem(currentItem - 1, false); // 切换到前一个页面，并禁用动画效果
        }
    }

    @Override
    public void onNextPage() {
        int currentItem = viewPager.getCurrentItem();
        // getAdapter() returns the pagerAdapter set in onCreateView; the bound check stops at the
        // last page, which has already triggered loadNextData.
        if (currentItem < viewPager.getAdapter().getItemCount() - 1) {
            viewPager.setCurrentItem(currentItem + 1, false); // 切换到下一个页面，并禁用动画效果
        }
    }
}
