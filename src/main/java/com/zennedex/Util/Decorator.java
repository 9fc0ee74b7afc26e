/*
 * Each decorator holds one colour and one set of days. MaterialCalendarView asks shouldDecorate()
 * for each visible day and calls decorate() on the ones that match. Only decorate() differs
 * between the subclasses. A screen can add several decorators for one entry, which is how a range
 * gets a band plus two solid ends.
 */
package com.zennedex.Util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Calendar marks for dated entries, each in the entry's own colour: a one-day entry gets a dot
 * (DotSpanDecorator); a range gets a light band over its days (PresentDecorator) with its first
 * (DotDecorator) and last day (DotDecorator1) in the full colour.
 */
public class Decorator {

    /**
     * Shared base class: it stores the colour and matches days. Subclasses only choose how a
     * matching day is drawn.
     */
    private abstract static class DaysDecorator implements DayViewDecorator {
        final int color;
        private final HashSet<CalendarDay> dates;

        DaysDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // Copies the caller's days into a HashSet, so later changes to that collection do not
            // move the marks. Lookup depends on CalendarDay's equals and hashCode.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }
    }

    public static class DotSpanDecorator extends DaysDecorator {
        public DotSpanDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // A dot of radius 5 under the day number, in the entry's full colour.
            view.addSpan(new DotSpan(5, color));
        }
    }

    public static class PresentDecorator extends DaysDecorator {
        public PresentDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Keeps the red, green and blue of the colour and sets alpha to 80 of 255, about 31
            // percent. For example, 0xFF2196F3 becomes 0x502196F3.
            view.setBackgroundDrawable(new ColorDrawable(Color.argb(80, Color.red(color), Color.green(color), Color.blue(color))));
        }
    }

    public static class DotDecorator extends DaysDecorator {
        public DotDecorator(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // The entry's colour at its own alpha, so the range ends stand out against the lighter
            // band.
            view.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Draws exactly as DotDecorator does. It exists only so the last day of a range has its own
     * class.
     */
    public static class DotDecorator1 extends DotDecorator {
        public DotDecorator1(int color, Collection<CalendarDay> dates) {
            super(color, dates);
        }
    }
}
