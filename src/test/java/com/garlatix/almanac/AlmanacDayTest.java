package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garlatix.almanac.almanacday.AlmanacDayMapper;
import com.garlatix.almanac.almanacday.AlmanacDayQuery;
import com.garlatix.almanac.almanacday.AlmanacDayScreen;
import com.garlatix.almanac.almanacday.AlmanacDetailRowModel;
import com.garlatix.almanac.almanacday.AlmanacPageModel;
import com.garlatix.almanac.almanacday.TymeAlmanacDayApi;
import com.tyme.culture.Taboo;
import com.tyme.lunar.LunarDay;
import com.tyme.solar.SolarDay;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** 黄历 tab: a day's almanac computed by tyme4j, mapped and drawn. */
public class AlmanacDayTest extends AppTestBase {

    private static String shownText(LocalDate date) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AlmanacDayScreen screen = AlmanacDayScreen.newInstance();
        screen.showDate(date);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return HomeTabsTest.textOf(screen.getView());
    }

    @Test
    public void screenShowsTheDaysLunarDateYiJiAndHoursSetBeforeItsView() {
        String text = shownText(LocalDate.of(2026, 2, 17));
        LunarDay day = SolarDay.fromYmd(2026, 2, 17).getLunarDay();
        assertTrue(text.contains("农历正月初一"));
        assertTrue(text.contains(day.getRecommends().get(0).getName()));
        assertTrue(text.contains(day.getAvoids().get(0).getName()));
        assertTrue(text.contains("23:00-00:59") && text.contains("21:00-22:59"));
    }

    @Test
    public void hourBlocksReadTheHoursTheirRangesName() {
        AlmanacPageModel page = AlmanacDayMapper.INSTANCE.toPageModel(
                new TymeAlmanacDayApi().fetchDay(new AlmanacDayQuery("2026-02-17", null, "daily")).getData());
        assertEquals(12, page.getHourBlocks().size());
        LunarDay day = SolarDay.fromYmd(2026, 2, 17).getLunarDay();
        assertEquals("23:00-00:59", page.getHourBlocks().get(0).getTime());
        assertEquals(day.getHours().get(12).getSixtyCycle().getName(), page.getHourBlocks().get(0).getCycle());
        assertEquals(day.getHours().get(1).getSixtyCycle().getName(), page.getHourBlocks().get(1).getCycle());
    }

    @Test
    public void mapperLimitsChipsToEightPlusMoreAndKeepsTheDetailRows() {
        LocalDate many = null;
        LocalDate few = null;
        for (LocalDate d = LocalDate.of(2026, 1, 1); many == null || few == null; d = d.plusDays(1)) {
            int size = SolarDay.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunarDay().getRecommends().size();
            if (size > 8 && many == null) many = d;
            if (size > 0 && size <= 8 && few == null) few = d;
        }
        AlmanacPageModel manyPage = page(many);
        assertEquals(9, manyPage.getActionCards().getFavorable().size());
        assertEquals("更多", manyPage.getActionCards().getFavorable().get(8));
        List<String> fewNames = new ArrayList<>();
        for (Taboo taboo : SolarDay.fromYmd(few.getYear(), few.getMonthValue(), few.getDayOfMonth()).getLunarDay().getRecommends()) {
            fewNames.add(taboo.getName());
        }
        assertEquals(fewNames, page(few).getActionCards().getFavorable());

        List<String> labels = new ArrayList<>();
        for (AlmanacDetailRowModel row : manyPage.getDetailRows()) labels.add(row.getLabel());
        assertEquals(List.of("干支", "生肖", "星座", "节气", "七十二候", "月相", "五行纳音", "冲煞", "值神",
                "建除十二神", "吉神宜趋", "凶神宜忌", "今日胎神", "二十八星宿"), labels);
    }

    private static AlmanacPageModel page(LocalDate date) {
        return AlmanacDayMapper.INSTANCE.toPageModel(
                new TymeAlmanacDayApi().fetchDay(new AlmanacDayQuery(date.toString(), null, "daily")).getData());
    }
}
