/*
 * Turns the class-routine answer into a flat list of strings: a weekday heading followed by one
 * indented line per period, Monday through Sunday. The fragment gives ServerFragment its layout,
 * action and title, and show receives the raw response, parses it into a ClassRoutine and feeds
 * the rows to a plain ArrayAdapter over routine_item.
 */
package com.zennedex.Fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zennedex.Bean.ClassRoutine;
import com.zennedex.Bean.ClassTimeTable;
import com.zennedex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's periods of the signed-in student's class, day by day from Monday.
 */
public class Fragment_ClassRoutine extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "class-routine";
    }

    @Override
    protected int title() {
        return R.string.ClassRoutine;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        ClassRoutine routine = parser.getClassRoutine(response);
        List<String> rows = new ArrayList<>();
        // Calls run in weekday order because rows is one flat list and each heading must come just
        // before its own periods.
        addDay(rows, "Monday", routine.getMonday());
        addDay(rows, "Tuesday", routine.getTuesday());
        addDay(rows, "Wednesday", routine.getWednesday());
        addDay(rows, "Thursday", routine.getThursday());
        addDay(rows, "Friday", routine.getFriday());
        addDay(rows, "Saturday", routine.getSaturday());
        addDay(rows, "Sunday", routine.getSunday());
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(aContext, R.layout.routine_item, rows));
    }

    /**
     * A day without periods is left out.
     */
    private static void addDay(List<String> rows, String day, List<ClassTimeTable> periods) {
        if (periods == null || periods.isEmpty()) {
            return;
        }
        rows.add(day);
        for (ClassTimeTable period : periods) {
            // A Physics period from 09:00 to 09:45 whose teacher field is "T1" becomes "    09:00
            // - 09:45   Physics (T1)", the leading spaces indenting it under the day.
            rows.add("    " + period.getStartTime() + " - " + period.getEndTime() + "   " + period.getSubject() + " (" + period.getTeacher() + ")");
        }
    }
}
