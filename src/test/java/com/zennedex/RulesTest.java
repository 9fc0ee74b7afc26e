/*
 * Checks rules that need no sign-in: which holidays the month adapter keeps, how many days a month
 * has for attendance, and which days each calendar decorator marks.
 */
package com.zennedex;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.zennedex.Adapter.HolidayList_Adapter1;
import com.zennedex.Bean.Holiday;
import com.zennedex.Fragment.Fragment_Attedance;
import com.zennedex.Util.Decorator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a Holiday from JSON, taking year and month from "yyyy/MM/dd" dates; "2026/10/30"
     * gives start_year "2026" and start_month "10", and as the month goes through parseInt a month
     * written "09" would be sent as "9".
     */
    private static Holiday holiday(String title, String start, String end) throws Exception {
        String[] s = start.split("/"), e = end.split("/");
        String json = String.format("{\"holiday_title\":\"%s\",\"start_date\":\"%s\",\"end_date\":\"%s\",\"start_month\":\"%d\","
                        + "\"start_year\":\"%s\",\"end_month\":\"%d\",\"end_year\":\"%s\"}",
                title, start, end, Integer.parseInt(s[1]), s[0], Integer.parseInt(e[1]), e[0]);
        return new ObjectMapper().readValue(json, Holiday.class);
    }

    @Test
    public void monthFilterTakesTheStartMonthOfTheShownYearOnly() throws Exception {
        ArrayList<Holiday> all = new ArrayList<>(Arrays.asList(
                holiday("This year", "2026/11/11", "2026/11/11"),
                holiday("Last year", "2025/11/11", "2025/11/11"),
                holiday("From October", "2026/10/30", "2026/11/02")));
        // The shown month is November 2026: month indexes here count from zero, as the
        // getDaysInMonth checks below also show.
        HolidayList_Adapter1 adapter = new HolidayList_Adapter1(RuntimeEnvironment.getApplication(), all, null, CalendarDay.from(2026, 10, 1));
        // One row survives: the 2025 holiday fails the year check, and the one from 30 October
        // fails though it ends in November, since only the start month counts.
        assertEquals(1, adapter.getCount());
        assertEquals("This year", ((Holiday) adapter.getItem(0)).getHolidayTitle());
    }

    @Test
    public void attendanceMonthLengthFollowsTheCalendar() {
        assertEquals(29, Fragment_Attedance.getDaysInMonth(1, 2028));
        assertEquals(28, Fragment_Attedance.getDaysInMonth(1, 2026));
        assertEquals(31, Fragment_Attedance.getDaysInMonth(11, 2026));
        // An index of 12 lies past December and gives 0 rather than an error.
        assertEquals(0, Fragment_Attedance.getDaysInMonth(12, 2026));
    }

    @Test
    public void decoratorsMarkOnlyTheirOwnDays() {
        CalendarDay first = CalendarDay.from(2026, 10, 16), middle = CalendarDay.from(2026, 10, 18), last = CalendarDay.from(2026, 10, 20);
        Decorator.PresentDecorator range = new Decorator.PresentDecorator(0xFF2F59BF, Arrays.asList(first, middle, last));
        Decorator.DotDecorator start = new Decorator.DotDecorator(0xFF2F59BF, Arrays.asList(first));
        Decorator.DotSpanDecorator single = new Decorator.DotSpanDecorator(0xFF2F59BF, Arrays.asList(middle));
        // Each decorator matches only the days in its own list, so the range marks its middle day
        // but not the day after, and the start dot misses the last day.
        assertTrue(range.shouldDecorate(middle));
        assertFalse(range.shouldDecorate(CalendarDay.from(2026, 10, 21)));
        assertTrue(start.shouldDecorate(first));
        assertFalse(start.shouldDecorate(last));
        assertFalse(single.shouldDecorate(first));
    }
}
