package quamero.rili.a.ui.home.riliPager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One page per day. Each page's id is its day (days since the epoch), so pages keep their
 * fragments when days are added in front.
 */
public class RiLiPagerAdapater extends FragmentStateAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Long> days = new ArrayList<>();

    /** The pages are the host fragment's children, so re-created pages find it as their parent. */
    public RiLiPagerAdapater(@NonNull Fragment host) {
        super(host);
    }

    public void addFragment(Fragment fragment, Calendar calendar) {
        fragments.add(fragment);
        days.add(dayOf(calendar));
    }

    /** Puts the pages in front of the current ones, in their order. */
    public void addPages(List<RiLiFragment> pages, List<Calendar> calendars) {
        fragments.addAll(0, pages);
        List<Long> pageDays = new ArrayList<>();
        for (Calendar day : calendars) {
            pageDays.add(dayOf(day));
        }
        days.addAll(0, pageDays);
    }

    public void insertDataAtFirstPosition(int position, Fragment fragment, Calendar calendar) {
        fragments.add(position, fragment);
        days.add(position, dayOf(calendar));
    }

    public void clearFragments() {
        fragments.clear();
        days.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return days.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return days.contains(itemId);
    }

    private static long dayOf(Calendar calendar) {
        long millis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(millis);
    }
}
