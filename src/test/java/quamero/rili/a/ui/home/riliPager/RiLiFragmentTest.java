package quamero.rili.a.ui.home.riliPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garlatix.almanac.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The other version's day page, as its pager hosts it: a child of the fragment that listens for page turns. */
public class RiLiFragmentTest extends AppTestBase {
    public static class Host extends FragmentActivity implements RiLiFragment.OnMyEventClickListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(new Pages(), "pages").commitNow();
            }
        }

        public void onMyEventClicked() { }
    }

    public static class Pages extends Fragment implements OnPageChangeListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction()
                        .add(new RiLiFragment(new GregorianCalendar(2026, Calendar.JUNE, 15), this), "day").commit();
            }
        }

        public void onPreviousPage() { }

        public void onNextPage() { }
    }

    @Test
    public void aPageRecreatedBySystemKeepsItsDayAndItsPageListener() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.recreate();
        Fragment pages = controller.get().getSupportFragmentManager().findFragmentByTag("pages");
        RiLiFragment day = (RiLiFragment) pages.getChildFragmentManager().findFragmentByTag("day");
        assertEquals("丙午马年", day.getText());
        assertSame(pages, day.getCallback());
    }
}
