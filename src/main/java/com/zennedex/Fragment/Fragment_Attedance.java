/*
 * Shows a student's attendance on a month calendar, with a count for each status. onAttach
 * captures the host HomeActivity. onCreateView inflates the layout, installs three fixed
 * decorators, shows a progress dialog and queues a POST for the current user's attendance;
 * onViewCreated sets the title. When the response arrives, it is parsed into AttedanceItem
 * entries. Each entry with a null subject gets a colored dot decorator for its status, and a
 * month-change listener is installed that recounts the statuses for the month on screen.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Bean.AttedanceItem;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class Fragment_Attedance extends Fragment{

    private static String TAG = "Fragment_Attedance";
    private HomeActivity aContext;
    private MaterialCalendarView cv;
    private int counter;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    private TextView tv_absent, tv_holiday, tv_present, tv_leave;


    /**
     * Takes a zero-based month, as java.util.Calendar does, so any value outside 0..11 returns 0.
     * The day is set to 1 so that the month cannot roll over before the maximum is read. For
     * example, month 1 in a leap year returns 29, and month 3 returns 30.
     */
    public static int getDaysInMonth(int month, int year) {
        if (month < 0 || month >= 12) return 0;
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, 1);
            return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // aContext was set in onAttach, which the fragment lifecycle runs before this method.
        aContext.setActionBarTitle(getResources().getString(R.string.Attendance));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_attedance, container, false);
        cv = (MaterialCalendarView) rootview.findViewById(R.id.material_calender);

        // The parser is bound to the host activity.
        parser = new JsonParser(aContext);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        // The dialog stays up until either the success listener or the error listener dismisses
        // it.
        progressDialog.show();
        tv_present = (TextView) rootview.findViewById(R.id.present);
        tv_absent = (TextView) rootview.findViewById(R.id.absent);
        tv_leave = (TextView) rootview.findViewById(R.id.leave);
        tv_holiday = (TextView) rootview.findViewById(R.id.holiday);
        cv.setRightArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_right));
        cv.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_left));
        // Hides four of the host's buttons while this screen is shown. Nothing in this class makes
        // them visible again.
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);


        // These three decorators are added before any data arrives, so they apply from the first
        // draw. Status decorators added in onResponse come after them.
        cv.addDecorator(new DayDecorator());
        cv.addDecorator(new AbsentDecorators());
        cv.addDecorator(new CurrentDateDecorator());

        // The POST carries the form parameters built by getParams below. Volley calls one of the
        // two listeners with the result.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,"https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        Log.d(TAG, response.toString());
                        try {
                            // If the parser or any later step throws, the catch at the end only
                            // prints the error, so the calendar is left with just the fixed
                            // decorators.
                            final ArrayList<AttedanceItem> Attendance = parser.getAttendance(response);

                            // The listener is installed only after data arrives and closes over
                            // the parsed list. In this class, the count labels are written only
                            // from this callback.
                            cv.setOnMonthChangedListener(new OnMonthChangedListener() {
                                @Override
                                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

                                    // The counters start at zero on each month change, so each
                                    // month is counted independently.
                                    int present=0,absent=0,leave = 0,holiday=0;
                                    if (Attendance != null) {

                                        for (int i = 0; i < Attendance.size(); i++){

                                            // Only entries with a null subject are counted;
                                            // entries that carry a subject are skipped.
                                            if (Attendance.get(i).getSubject() == null) {

                                                String attendanceDateString = Attendance.get(i).getAttendanceDate();
                                                try {
                                                    // Dates must be in yyyy-MM-dd form. An entry that
                                                    // fails to parse is caught just below and skipped,
                                                    // and the loop goes on with the next entry.
                                                    Date dateCal = new SimpleDateFormat("yyyy-MM-dd").parse(attendanceDateString);
                                                    final String month = new SimpleDateFormat("MM").format(dateCal);
                                                    final String year = new SimpleDateFormat("yyyy").format(dateCal);

                                                    // The widget's month is zero-based, so 1 is added
                                                    // before comparing it with the parsed MM. An entry
                                                    // in March gives 3, which matches when the widget
                                                    // reports 2.
                                                    if (Integer.parseInt(month) == date.getMonth() + 1 && Integer.parseInt(year) == date.getYear()) {

                                                        // The status is lowercased, so any letter case
                                                        // counts. A status outside the four cases is
                                                        // ignored, and each counted entry needs a non-null
                                                        // status.
                                                        switch(Attendance.get(i).getStatus().toLowerCase()){
                                                            case "present" :
                                                                present++;
                                                                tv_present.setText(": "+ present);
                                                                break;
                                                            case "absent":
                                                                absent++;
                                                                tv_absent.setText(": "+absent);
                                                                break;
                                                            // A "late" status is added to the leave counter and
                                                            // label.
                                                            case "late" :
                                                                leave++;
                                                                tv_leave.setText(": "+ leave);
                                                                break;
                                                            case "holiday" :
                                                                holiday++;
                                                                tv_holiday.setText(": "+holiday);
                                                                break;
                                                        }

                                                    }

                                                } catch (ParseException e) {

                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    }

                                    // All labels are rewritten after the loop, so a month with no
                                    // entries shows 0 instead of the previous month's numbers.
                                    tv_present.setText(": "+ present);
                                    tv_leave.setText(": "+ leave);
                                    tv_holiday.setText(": "+holiday);
                                    // every day of the month without another status counts as absent
                                    tv_absent.setText(": "+(getDaysInMonth(date.getMonth(),date.getYear())-(present+leave+holiday)));

                                }
                            });

                            // This pass runs once per response over every entry, whatever month is
                            // on screen.
                            if (Attendance != null) {

                                for (int i = 0; i < Attendance.size(); i++){

                                    if (Attendance.get(i).getSubject() == null) {

                                        String attendanceDate_String = Attendance.get(i).getAttendanceDate();

                                        // These comparisons are exact and case-sensitive, unlike
                                        // the lowercased switch in the listener. A status in
                                        // another case is counted there but gets no dot here.
                                        if(Attendance.get(i).getStatus().equals("Present")){

                                            // A ParseException here is not caught inside the loop.
                                            // It goes to the outer catch, which leaves the
                                            // remaining entries without dots and skips the state
                                            // edit below.
                                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(attendanceDate_String);

                                            CalendarDay day = new CalendarDay(date);
                                            // Each entry gets its own one-element list and its own
                                            // decorator, so the number of decorators on the
                                            // calendar grows with the number of entries.
                                            final ArrayList<CalendarDay> presentDates = new ArrayList<>();
                                            presentDates.add(day);
                                            cv.addDecorator(new PresentDecorator(presentDates));


                                        }else if(Attendance.get(i).getStatus().equals("Absent")){
                                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(attendanceDate_String);

                                            CalendarDay day = new CalendarDay(date);
                                            final ArrayList<CalendarDay> absentDates = new ArrayList<>();
                                            absentDates.add(day);
                                            cv.addDecorator(new AbsentDecorator(absentDates));
                                        } else if(Attendance.get(i).getStatus().equals("Late")) {

                                            // "Late" entries use LeaveDecorator, in line with the
                                            // counting switch.
                                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(attendanceDate_String);

                                            CalendarDay day = new CalendarDay(date);
                                            final ArrayList<CalendarDay> leaveDates = new ArrayList<>();
                                            leaveDates.add(day);
                                            cv.addDecorator(new LeaveDecorator(leaveDates));

                                        }else if(Attendance.get(i).getStatus().equals("Holiday")) {

                                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(attendanceDate_String);

                                            CalendarDay day = new CalendarDay(date);
                                            final ArrayList<CalendarDay> holidayDates = new ArrayList<>();
                                            holidayDates.add(day);
                                            cv.addDecorator(new HolidayDecorator(holidayDates));

                                        }
                                    }

                                }
                            }


                            // Sets Sunday as the first day of the week, limits the range of months
                            // the user can navigate to, and shows whole months. This runs only if
                            // every step above succeeded.
                            cv.state().edit()
                                    .setFirstDayOfWeek(Calendar.SUNDAY)
                                    .setMinimumDate(CalendarDay.from(2016, 4, 3))
                                    .setMaximumDate(CalendarDay.from(2050, 05, 12))
                                    .setCalendarDisplayMode(CalendarMode.MONTHS)
                                    .commit();


                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is dismissed. The calendar keeps its three
                // fixed decorators and has no month-change listener.
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body.
                Map<String, String> params = new HashMap<>();

                params.put("smgt-json-api", "view-student-subjectwise-attandance");
                // The user id is read from the session under the key "ID" and sent as
                // current_user.
                SessionManager session = new SessionManager(getActivity());
                HashMap<String,String> user = session.getUserDetails();
                String ID =  user.get("ID");
                params.put("current_user",ID);

                return params;
            }
        };
        // Queuing returns at once, and the view is returned before any response arrives.
        AppController.getInstance().addToRequestQueue(jsonObjReq);


        return rootview;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a HomeActivity fails here, so aContext is always set before
        // onCreateView uses it.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        } else
            aContext = (HomeActivity) activity;
    }


    /**
     * Draws the day number of every Sunday in the ColorAbsent color.
     */
    public class DayDecorator implements DayViewDecorator {
        private final Calendar calendar = Calendar.getInstance();

        public DayDecorator() {
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            // One Calendar is reused for every day checked, so each call overwrites its fields
            // before reading the weekday.
            day.copyTo(this.calendar);
            int weekDay = this.calendar.get(Calendar.DAY_OF_WEEK);
            if (weekDay == Calendar.SUNDAY) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void decorate(DayViewFacade view) {

            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.ColorAbsent)));
        }

    }

    /**
     * Highlights one day with a circle background and white text. The day is fixed to today when
     * the decorator is constructed.
     */
    public class CurrentDateDecorator implements DayViewDecorator {
        private CalendarDay date;
        public CurrentDateDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            if (date != null) {
                if (day.equals(date)) {

                    return true;
                }
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.absent_circle));
            view.addSpan(new ForegroundColorSpan(Color.WHITE));

        }

        /**
         * Replaces the highlighted day with the day of the given Date.
         */
        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

    /**
     * Puts a dot in the absent color under every day except today, whether or not that day has an
     * entry.
     */
    public class AbsentDecorators implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            // CalendarDay equality compares year, month and day only, so the time of day does not
            // matter.
            if (!day.equals(CalendarDay.today())) {
                return true;
            }else {

                return false;
            }
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(5, getResources().getColor(R.color.ColorAbsent)));

        }


    }
    /**
     * Copies the given days into a HashSet, so duplicates collapse and each contains check is a
     * hash lookup.
     */
    public class HolidayDecorator implements DayViewDecorator
    {
        private HashSet<CalendarDay> dates;

        public HolidayDecorator(ArrayList<CalendarDay> ab)
        {
            this.dates=new HashSet<>(ab);

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {

            // DotSpan's first argument is the dot radius. All four status decorators use 5 and
            // differ only in color.
            view.addSpan(new DotSpan(5, getResources().getColor(R.color.ColorHoliday)));


        }
    }

    /**
     * Follows the same pattern as HolidayDecorator, using the leave color; it is used for "Late"
     * entries.
     */
    public class LeaveDecorator implements DayViewDecorator
    {
        private HashSet<CalendarDay> dates;

        public LeaveDecorator(ArrayList<CalendarDay> ab) {
            this.dates = new HashSet<>(ab);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(5, getResources().getColor(R.color.ColorLeave)));
        }
    }

    /**
     * Follows the same pattern, marking the days of entries whose status is exactly "Absent".
     */
    public class AbsentDecorator implements DayViewDecorator
    {
        private HashSet<CalendarDay> dates;

        public AbsentDecorator(ArrayList<CalendarDay> ab)
        {
            this.dates=new HashSet<>(ab);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(5, getResources().getColor(R.color.ColorAbsent)));
        }
    }

    /**
     * Follows the same pattern, marking the days of entries whose status is exactly "Present".
     */
    public class PresentDecorator implements DayViewDecorator
    {
        private HashSet<CalendarDay> dates;

        public PresentDecorator(ArrayList<CalendarDay> ab)
        {
            this.dates=new HashSet<>(ab);

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {

            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {

            view.addSpan(new DotSpan(5, getResources().getColor(R.color.ColorPresent)));


        }
    }



}
