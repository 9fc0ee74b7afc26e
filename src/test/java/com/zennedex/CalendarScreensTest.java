package com.zennedex;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zennedex.Adapter.Message_Adapter;
import com.zennedex.Fragment.Fragment_Attedance;
import com.zennedex.Fragment.Fragment_Holiday;
import com.zennedex.Fragment.Fragment_MessageInbox;
import com.zennedex.Fragment.Fragment_NoticeBoard;
import com.zennedex.Util.Decorator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers the notice board, holidays, attendance and the message inbox. Calendar marks are checked
 * by reading the calendar's private decorator list through reflection.
 */
public class CalendarScreensTest extends SchoolTest {
    /**
     * CalendarDay.from counts months from zero here, so 10 is November. This matches the "Nov"
     * dates in the rows, and 11 gives the December holiday later on.
     */
    private static final CalendarDay NOVEMBER_2026 = CalendarDay.from(2026, 10, 1);

    /** Whether one of the screen's own marks falls on the day. */
    @SuppressWarnings("unchecked")
    private static boolean marked(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        // Reads MaterialCalendarView's private field by name, so this helper depends on the
        // library keeping that field name.
        Field field = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        field.setAccessible(true);
        for (DayViewDecorator decorator : (List<DayViewDecorator>) field.get(calendar)) {
            // Counts only the app's own marks: decorators nested in Decorator, DotDecorator1
            // included. Other decorators on the calendar are ignored.
            if (decorator.getClass().getEnclosingClass() == Decorator.class && decorator.shouldDecorate(day)) {
                return true;
            }
        }
        return false;
    }

    private static String popupTitle() {
        // Takes the most recently shown popup window and reads its title view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return ((TextView) popup.findViewById(R.id.popup_name)).getText().toString();
    }

    @Test
    public void noticeBoardListsTheMonthsNoticesAndMarksOneRead() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.item_notice_board, Fragment_NoticeBoard.class).getView();
        ListView list = page.findViewById(R.id.notice_list);
        // Waits for the first load, then moves the calendar to November. The list then shows that
        // month's three notices.
        waitFor("the notices", () -> list.getAdapter() != null);
        ((MaterialCalendarView) page.findViewById(R.id.material_calender)).setCurrentDate(NOVEMBER_2026);
        waitForRows(list, 3);
        assertEquals("Science Fair", rowText(list, 0, R.id.notice_title1));
        // Three date formats: one day gives "05, Nov", a range within one month gives "16-20,
        // Nov", and a range across months gives "28 Nov - 02 Dec".
        assertEquals("05, Nov", rowText(list, 0, R.id.notice_date1));
        assertEquals("16-20, Nov", rowText(list, 1, R.id.notice_date1));
        assertEquals("28 Nov - 02 Dec", rowText(list, 2, R.id.notice_date1));
        int[] colors = home.getResources().getIntArray(R.array.androidcolors);
        View row = list.getAdapter().getView(1, null, list);
        // The second row's colour strip uses the second entry of androidcolors.
        assertEquals(colors[1], ((ColorDrawable) row.findViewById(R.id.colortxt).getBackground()).getColor());

        // The grid button swaps the list pane for the grid pane, and the list button swaps them
        // back.
        home.btngride.performClick();
        assertEquals(View.GONE, page.findViewById(R.id.noticeLinear).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.noticeLinear1).getVisibility());
        home.btnlist.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.noticeLinear).getVisibility());

        // Opening the second notice shows its popup and marks it read. The unread count in the
        // drawer drops to "3".
        row.findViewById(R.id.noticeLayout).performClick();
        assertEquals("Sports Week", popupTitle());
        waitFor("the notice marked read", () -> "3".equals(((TextView) home.findViewById(R.id.noticeCount)).getText().toString()));

        // A refresh builds a new adapter, so a change of adapter instance shows that the reload
        // happened.
        android.widget.ListAdapter before = list.getAdapter();
        pullToRefresh(page.findViewById(R.id.swipe_rec));
        waitFor("the reload", () -> list.getAdapter() != before);
    }

    @Test
    public void holidaysListTheMonthsHolidaysWithTheirPopup() {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.item_holiday, Fragment_Holiday.class).getView();
        ListView list = page.findViewById(R.id.holiday_list);
        waitFor("the holidays", () -> list.getAdapter() != null);
        ((MaterialCalendarView) page.findViewById(R.id.material_calender)).setCurrentDate(NOVEMBER_2026);
        waitForRows(list, 2);
        assertEquals("Founders Day", rowText(list, 0, R.id.holiday_title));
        // This range stays within one month, so it is written as "25-28, Nov".
        assertEquals("25-28, Nov", rowText(list, 1, R.id.holiday_startdate));
        list.getAdapter().getView(1, null, list).findViewById(R.id.holidayLayout1).performClick();
        assertEquals("Autumn Break", popupTitle());

        ((MaterialCalendarView) page.findViewById(R.id.material_calender)).setCurrentDate(CalendarDay.from(2026, 11, 1));
        waitForRows(list, 1);
        // December holds one holiday that runs into January, shown with both months.
        assertEquals("24 Dec - 02 Jan", rowText(list, 0, R.id.holiday_startdate));
    }

    @Test
    public void calendarsMarkEntriesPastTheLastColour() throws Exception {
        // Adds 40 holidays and 40 notices to the front of the fixtures, all in January 2025. The
        // day is i % 28 + 1: i = 1 gives "2025/01/02", and i = 28 wraps to "2025/01/01", so
        // several share a day. The older November entries end up after them in the data.
        restartServer(data -> {
            for (int i = 1; i <= 40; i++) {
                String day = String.format("2025/01/%02d", i % 28 + 1);
                ((ArrayNode) data.get("holidays")).insertObject(0).put("id", "h" + i).put("title", "Day " + i)
                        .put("description", "").put("start", day).put("end", day);
                ((ArrayNode) data.get("notices")).insertObject(0).put("id", "n" + i).put("title", "Notice " + i)
                        .put("content", "").put("start", day).put("end", day);
            }
        });
        HomeActivity home = signIn("alice", "alice123");
        View holidays = open(home, R.id.item_holiday, Fragment_Holiday.class).getView();
        waitFor("the holidays", () -> ((ListView) holidays.findViewById(R.id.holiday_list)).getAdapter() != null);
        // The original November entries must still be marked even though the 40 added entries come
        // before them.
        assertTrue(marked(holidays.findViewById(R.id.material_calender), CalendarDay.from(2026, 10, 11)));
        View notices = open(home, R.id.item_notice_board, Fragment_NoticeBoard.class).getView();
        waitFor("the notices", () -> ((ListView) notices.findViewById(R.id.notice_list)).getAdapter() != null);
        assertTrue(marked(notices.findViewById(R.id.material_calender), CalendarDay.from(2026, 10, 5)));
    }

    @Test
    public void inboxReadsSelectsAndDeletesMessages() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        Fragment_MessageInbox inbox = open(home, R.id.msgInbox, Fragment_MessageInbox.class);
        ListView list = inbox.getView().findViewById(R.id.listView);
        waitForRows(list, 3);
        // The row shows a one-letter badge, with the sender's full name in msg_person.
        assertEquals("M", rowText(list, 0, R.id.usertext));
        assertEquals("Homework", rowText(list, 0, R.id.msg_subject));
        assertEquals("Finish chapter 4 by Monday.", rowText(list, 0, R.id.msg_body));
        assertEquals("03 Nov", rowText(list, 0, R.id.msg_date));
        layOut(home.getWindow().getDecorView());
        assertShows("Mr Smith", list.getChildAt(0).findViewById(R.id.msg_person));

        // Tapping the third message opens it in a popup and marks it read, so the unread count
        // drops to "2".
        list.getAdapter().getView(2, null, list).findViewById(R.id.msg_recycle).performClick();
        assertEquals("Office", popupTitle());
        waitFor("the message marked read", () -> "2".equals(((TextView) home.findViewById(R.id.messageCount)).getText().toString()));

        // A long press starts selection and shows the delete button. A second long press on
        // another row adds it, and delete removes both, leaving only "Fees".
        list.getAdapter().getView(0, null, list).findViewById(R.id.msg_recycle).performLongClick();
        assertEquals(View.VISIBLE, inbox.delete.getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.msg_recycle).performLongClick();
        assertEquals(2, Message_Adapter.selected.size());
        inbox.delete.performClick();
        waitForRows(list, 1);
        assertEquals("Fees", rowText(list, 0, R.id.msg_subject));

        android.widget.ListAdapter before = list.getAdapter();
        pullToRefresh((SwipeRefreshLayout) inbox.getView().findViewById(R.id.swipe_rec));
        waitFor("the reload", () -> list.getAdapter() != before);
        // After a refresh still only one message remains, so the deletion reached the server.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void inboxSelectionFollowsEachPressAndTap() {
        HomeActivity home = signIn("alice", "alice123");
        Fragment_MessageInbox inbox = open(home, R.id.msgInbox, Fragment_MessageInbox.class);
        ListView list = inbox.getView().findViewById(R.id.listView);
        waitForRows(list, 3);
        layOut(list);
        // A repeated long press on the same row leaves one entry in the selection, not two. layOut
        // before each press refreshes the list's children after the adapter changes.
        list.getChildAt(0).findViewById(R.id.msg_recycle).performLongClick();
        layOut(list);
        list.getChildAt(0).findViewById(R.id.msg_recycle).performLongClick();
        assertEquals(1, Message_Adapter.selected.size());
        layOut(list);
        // While selecting, a tap on a selected row removes it. An empty selection hides the delete
        // button again.
        list.getChildAt(0).findViewById(R.id.msg_recycle).performClick();
        assertTrue(Message_Adapter.selected.isEmpty());
        assertEquals(View.GONE, inbox.delete.getVisibility());

        list.getChildAt(0).findViewById(R.id.msg_recycle).performLongClick();
        layOut(list);
        list.getChildAt(1).findViewById(R.id.msg_recycle).performLongClick();
        layOut(list);
        // Tapping row 0 removes it and tapping row 2 adds it, leaving rows 1 and 2 selected in
        // that order. The second entry's id is "23".
        list.getChildAt(0).findViewById(R.id.msg_recycle).performClick();
        list.getChildAt(2).findViewById(R.id.msg_recycle).performClick();
        assertEquals(2, Message_Adapter.selected.size());
        assertEquals("23", Message_Adapter.selected.get(1).id);
    }

    @Test
    @Config(qualifiers = "fr")
    public void inboxReadsTheServersEnglishDatesOnAFrenchPhone() {
        HomeActivity home = signIn("alice", "alice123");
        ListView list = open(home, R.id.msgInbox, Fragment_MessageInbox.class).getView().findViewById(R.id.listView);
        waitForRows(list, 3);
        // The server's English date still parses on a French device and is displayed in French,
        // giving "03 nov".
        assertEquals("03 nov", rowText(list, 0, R.id.msg_date));
    }

    @Test
    public void attendanceCountsTheMonthByStatus() {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.item_attendance, Fragment_Attedance.class).getView();
        MaterialCalendarView calendar = page.findViewById(R.id.material_calender);
        // The records count as loaded once the dialog is gone and the calendar has a minimum date.
        waitFor("the records", () -> !home.progressDialog.isShowing() && calendar.getMinimumDate() != null);
        calendar.setCurrentDate(NOVEMBER_2026);
        // November's counts are present 4, leave 2, holiday 1 and absent 23. Together they make
        // 30, the number of days in November.
        waitFor("the counts", () -> ": 4".equals(((TextView) page.findViewById(R.id.present)).getText().toString()));
        assertEquals(": 2", ((TextView) page.findViewById(R.id.leave)).getText().toString());
        assertEquals(": 1", ((TextView) page.findViewById(R.id.holiday)).getText().toString());
        assertEquals(": 23", ((TextView) page.findViewById(R.id.absent)).getText().toString());
        layOut(home.getWindow().getDecorView());
        assertShows(": 4", page.findViewById(R.id.present));
    }
}
