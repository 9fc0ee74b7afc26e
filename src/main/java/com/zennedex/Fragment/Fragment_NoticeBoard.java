/*
 * Loads the user's notices from the server and shows them two ways: a decorated calendar with a
 * list for its month, or a second calendar with another list, toggled by HomeActivity's grid and
 * list buttons. setView posts a "notice-list" request, parses the reply with JsonParser into
 * notice, binds both lists for the current month and re-marks the first calendar with one colored
 * mark per notice. Changing the month on either calendar rebuilds that calendar's list for the new
 * month. A swipe repeats setView, and onAttach must run first, since every step uses the stored
 * HomeActivity.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.NoticeList_Adapter;
import com.zennedex.Adapter.NoticeList_Adapter1;
import com.zennedex.Bean.NoticeBoard;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.Decorator;
import com.zennedex.Util.JsonParser;
import com.zennedex.Util.ListViewSize;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import de.hdodenhof.circleimageview.CircleImageView;
import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Notice screen hosted only by HomeActivity; cv with lv and linear form one layout, calendarView
 * with lv1 and linear1 the other.
 */
public class Fragment_NoticeBoard extends Fragment {
    private HomeActivity aContext;
    NoticeList_Adapter adapter;
    private ListView lv, lv1;
    /**
     * Filled from the androidcolors array resource; notice i takes entry i modulo its length.
     */
    int[] androidColors;
    private LinearLayout linear, linear1;
    int pos = 0;
    /**
     * Set from each successful reply; the month-change listeners read this field, so they always
     * see the latest notice list.
     */
    private ArrayList<NoticeBoard> notice;
    private ArrayList<CalendarDay> arry;
    private Animation animation;
    private MaterialCalendarView cv, calendarView;
    private CalendarDay date;
    ImageView arrow_left, arrow_right;
    @Nullable
    private JsonParser parser;
    private ProgressDialog progressDialog;
    CircleImageView imageView;
    private SwipeRefreshLayout refreshLayout;

    private String TAG = Fragment_NoticeBoard.class.getSimpleName(), sun = "Sunday";

    /**
     * Returns every day from startdate to enddate inclusive, one CalendarDay per day, stepping a
     * Gregorian calendar one day at a time. A start on the 5th and an end on the 7th give the 5th,
     * 6th and 7th; an end before the start gives an empty list. Both dates come from the date-only
     * parse in setView, so they share the same time of day.
     */
    public static ArrayList<CalendarDay> getDaysBetweenDates(Date startdate, Date enddate) {
        ArrayList<CalendarDay> dates = new ArrayList<CalendarDay>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        while (calendar.getTime().getTime() <= enddate.getTime()) {
            Date result = calendar.getTime();
            dates.add(new CalendarDay(result));

            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice_listview, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_rec);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setView();
            }
        });

        // A no-argument CalendarDay is today; both adapters start from the month of this day.
        date = new CalendarDay();
        lv = (ListView) view.findViewById(R.id.notice_list);
        lv1 = (ListView) view.findViewById(R.id.notice_list1);
        linear = (LinearLayout) view.findViewById(R.id.noticeLinear);
        linear1 = (LinearLayout) view.findViewById(R.id.noticeLinear1);
        animation = AnimationUtils.loadAnimation(aContext, R.anim.translate);
        cv = (MaterialCalendarView) view.findViewById(R.id.material_calender);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.material_calender1);
        // Today's circle and the Sunday color are drawn before any data arrives; setView clears
        // and re-adds them with the notice marks.
        cv.addDecorator(new CurrentDayDecorator());
        cv.addDecorator(new DayDecorator());
        // Dismissed by both setView listeners, so a failed load does not leave it on screen.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        parser = new JsonParser(aContext);

        aContext.btnBack.setVisibility(View.VISIBLE);
        aContext.btngride.setVisibility(View.VISIBLE);
        // The grid button hides the first calendar and its list and shows the second list, then
        // swaps itself for the list button.
        aContext.btngride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aContext.btngride.setVisibility(View.GONE);
                aContext.btnlist.setVisibility(View.VISIBLE);
                cv.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
            }
        });

        // The list button undoes the grid switch and swaps itself back for the grid button.
        aContext.btnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aContext.btnlist.setVisibility(View.GONE);
                aContext.btngride.setVisibility(View.VISIBLE);
                cv.setVisibility(View.VISIBLE);
                lv1.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
            }
        });

        // Each calendar gets its own pair of arrow drawables.
        calendarView.setRightArrowMask(getResources().getDrawable(R.drawable.ic_arrow_holiday_right));
        calendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_arrow_holiday_left));
        cv.setRightArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_right));
        cv.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_left));

        setView();


        return view;
    }

    /**
     * Also called by the swipe listener; each successful call rebinds both lists and redraws all
     * notice marks on cv.
     */
    public void setView() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                Log.d(TAG, response.toString());
                try {
                    notice = parser.getNotice(response);

                    lv.setAdapter(new NoticeList_Adapter(aContext, notice, date));
                    // Each adapter change on either list is followed by
                    // ListViewSize.getListViewSize on that list.
                    ListViewSize.getListViewSize(lv);
                    // The activity's two notice panels are shown only when the first list has at
                    // least one row.
                    if (lv.getCount() <= 0) {
                        aContext.noticeLiner.setVisibility(View.GONE);
                        aContext.noticeLiner1.setVisibility(View.GONE);

                    } else {
                        aContext.noticeLiner.setVisibility(View.VISIBLE);
                        aContext.noticeLiner1.setVisibility(View.VISIBLE);

                    }
                    LayoutAnimationController controller = new LayoutAnimationController(animation);
                    lv.setLayoutAnimation(controller);

                    lv1.setAdapter(new NoticeList_Adapter1(aContext, notice, date));
                    ListViewSize.getListViewSize(lv1);

                    // The date passed to the listener is the newly shown month, and the matching
                    // list is rebuilt from the same notice field.
                    calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                        @Override
                        public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                            lv1.setAdapter(new NoticeList_Adapter1(aContext, notice, date));
                            ListViewSize.getListViewSize(lv1);
                        }
                    });
                    cv.setOnMonthChangedListener(new OnMonthChangedListener() {
                        @Override
                        public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                            lv.setAdapter(new NoticeList_Adapter(aContext, notice, date));
                            ListViewSize.getListViewSize(lv);
                        }
                    });

                    // a refresh marks the calendar afresh
                    cv.removeDecorators();
                    // removeDecorators also drops the today and Sunday decorators, so they are
                    // added back before the notice marks.
                    cv.addDecorator(new CurrentDayDecorator());
                    cv.addDecorator(new DayDecorator());
                    for (int i = 0; i < notice.size(); i++) {
                        String startDate = notice.get(i).getStartDate();
                        String endDate = notice.get(i).getEndDate();
                        // Dates must match yyyy/MM/dd; a notice whose dates do not parse is
                        // skipped and the loop goes on to the next one.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                        Date start = null, end = null;


                        try {
                            start = formatter.parse(startDate);
                            end = formatter.parse(endDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        CalendarDay calStart = new CalendarDay(start);
                        CalendarDay calEnd = new CalendarDay(end);
                        // A one-day notice gets a dot, for example with 7 colors notice 9 uses
                        // color 2. The same day goes into the list twice, as both start and end.
                        if (calStart.getDate().equals(calEnd.getDate())) {
                            androidColors = aContext.getResources().getIntArray(R.array.androidcolors);
                            int color = androidColors[i % androidColors.length];
                            ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
                            days.add(calStart);
                            days.add(calEnd);
                            cv.addDecorator(new Decorator.DotSpanDecorator(color, days));
                        } else {
                            // A multi-day notice shades every day of its range in its color and
                            // adds separate start and end markers in the same color.
                            ArrayList<CalendarDay> dates = getDaysBetweenDates(calStart.getDate(), calEnd.getDate());
                            androidColors = aContext.getResources().getIntArray(R.array.androidcolors);
                            int color = androidColors[i % androidColors.length];
                            cv.addDecorator(new Decorator.PresentDecorator(color, dates));

                            ArrayList<CalendarDay> startDays = new ArrayList<CalendarDay>();
                            startDays.add(calStart);
                            cv.addDecorator(new Decorator.DotDecorator(color, startDays));


                            ArrayList<CalendarDay> endDays = new ArrayList<CalendarDay>();
                            endDays.add(calEnd);
                            cv.addDecorator(new Decorator.DotDecorator1(color, endDays));
                        }
                    }


                } catch (Exception e) {
                    // Any other failure, such as a bad reply, stops the remaining marks and shows
                    // the exception text.
                    e.printStackTrace();
                    Toasty.error(aContext, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the previous lists and marks stay on screen.
                Log.d(TAG, "Error: " + error.getMessage());
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("smgt-json-api", "notice-list");
                // Sends the "ID" entry stored by SessionManager as the user whose notices are
                // fetched.
                params.put("current_user", new SessionManager(getActivity()).getUserDetails().get("ID"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, aContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView and sets the activity title from the NoticeList string.
        aContext.setActionBarTitle(getResources().getString(R.string.NoticeList));

    }

    @Override
    public void onAttach(Activity activity) {
        // Any host other than HomeActivity throws ClassCastException, so aContext is set before
        // onCreateView uses it.
        super.onAttach(activity);
        if (activity instanceof HomeActivity)
            aContext = (HomeActivity) activity;
        else throw new ClassCastException();
    }

    /**
     * Draws today's cell on the calendar as a filled circle with white text.
     */
    public class CurrentDayDecorator implements DayViewDecorator {

        private CalendarDay date;

        public CurrentDayDecorator() {
            date = CalendarDay.today();

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Decorates only the one day held in date; the null check covers a date that was never
            // set.
            return date != null && day.equals(date);

        }

        @Override
        public void decorate(DayViewFacade view) {

            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.absent_circle));
            view.addSpan(new ForegroundColorSpan(Color.WHITE));

        }


        public void setDate(Date date) {
            // Replaces the highlighted day; the calendar reads it through shouldDecorate.
            this.date = CalendarDay.from(date);
        }
    }

    /**
     * Colors the numbers of every Sunday with the ColorAbsent color.
     */
    public class DayDecorator implements DayViewDecorator {
        /**
         * One Calendar per decorator, overwritten by each shouldDecorate call, which copies the
         * day into it before reading the weekday.
         */
        private final Calendar calendar = Calendar.getInstance();

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            day.copyTo(calendar);

            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            return weekDay == Calendar.SUNDAY;


        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.ColorAbsent)));
        }
    }
}
