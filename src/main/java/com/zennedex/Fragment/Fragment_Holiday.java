/*
 * Fetches the school's holidays and shows them in two switchable layouts: a month calendar (cv)
 * with holidays marked above a list (lv), and a second calendar (calendarView) above a list (lv1).
 * onAttach must run first, because it stores the HomeActivity whose toolbar buttons, resources and
 * parser context every later step uses. onCreateView wires the views, shows a progress dialog and
 * calls setView. Each response to setView replaces the shared holiday list, rebuilds both list
 * adapters and repaints every calendar decorator. Later month changes rebuild only the adapter of
 * the calendar that moved.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.HolidayList_Adapter1;
import com.zennedex.Bean.Holiday;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.Util.AppController;
import com.zennedex.Util.Decorator;
import com.zennedex.Util.JsonParser;
import com.zennedex.Util.ListViewSize;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Fragment_Holiday extends Fragment {

    @Nullable
    private JsonParser parser;
    private String TAG = Fragment_Holiday.class.getSimpleName();
    // Holidays Bean class object creation
    private ArrayList<Holiday> holiday;
    //Calender Objecr decleration
    MaterialCalendarView cv, calendarView;
    /**
     * lv sits under cv in linear, and lv1 sits under calendarView in linear1; the grid and list
     * buttons show one pair at a time.
     */
    private ListView lv, lv1;
    private LinearLayout linear, linear1, holidayLayout1;
    /**
     * Stored by onAttach. onCreateView reads it at once, so the fragment cannot build its view
     * before it is attached to a HomeActivity.
     */
    private HomeActivity aContext;
    /**
     * The starting date given to both list adapters; month-change listeners pass their own date
     * instead of this field.
     */
    private CalendarDay date;
    private Animation animation;
    /**
     * Refilled from R.array.androidcolors before each lookup, in both setView and getcolor.
     */
    int[] androidColors;
    int randomAndroidColor;
    private int drawable;

    // Progress Dialog Declaration
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created and shown once in onCreateView; the first response or error dismisses it, and later
     * refreshes call dismiss again.
     */
    private ProgressDialog progressDialog;
    private int i = 0;
    private int index = 0;


    // Lists every day from the start date to the end date, both included
    public static ArrayList<CalendarDay> getDaysBetweenDates(Date startdate, Date enddate) {
        ArrayList<CalendarDay> dates = new ArrayList<CalendarDay>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startdate);

        while (calendar.getTime().getTime() <= enddate.getTime()) {
            Date result = calendar.getTime();
            dates.add(new CalendarDay(result));
            // Adding one DATE keeps the time of day and rolls over month and year ends, so a range
            // that crosses a month boundary stays unbroken.
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_holiday_listview, container, false);
        cv = (MaterialCalendarView) v.findViewById(R.id.material_calender);
        calendarView = (MaterialCalendarView) v.findViewById(R.id.calenderview);
        linear = (LinearLayout) v.findViewById(R.id.holiday_linear);
        linear1 = (LinearLayout) v.findViewById(R.id.holiday_linear1);
        holidayLayout1 = (LinearLayout) v.findViewById(R.id.holidayLayout1);

        lv = (ListView) v.findViewById(R.id.holiday_list);
        lv1 = (ListView) v.findViewById(R.id.holiday_list1);
        // Shows the grid button and hides both PDF buttons for this screen; btnlist keeps whatever
        // state the activity left it in.
        aContext.btngride.setVisibility(View.VISIBLE);
        aContext.btnPdf1.setVisibility(View.GONE);
        date = new CalendarDay();
        aContext.btnPdf.setVisibility(View.GONE);
        holiday = new ArrayList<>();
        // Used below as lv's layout animation after each load.
        animation = AnimationUtils.loadAnimation(aContext, R.anim.translate);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_rec);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        // A pull calls setView again; both the response and the error path stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setView();
            }
        });

        calendarView.setRightArrowMask(getResources().getDrawable(R.drawable.ic_arrow_holiday_right));
        calendarView.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_arrow_holiday_left));
        cv.setRightArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_right));
        cv.setLeftArrowMask(getResources().getDrawable(R.drawable.ic_arrow_cal_left));

        // These two decorators mark today and Sundays before any data arrives; each response
        // removes them and adds them again along with the holiday marks.
        cv.addDecorator(new CurrentDayDecorator());
        cv.addDecorator(new DayDecorator());
        // Shown before the request is queued, so it covers the time until the first answer or
        // error.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(this.getString(R.string.wait));
        progressDialog.show();

        // Must exist before setView, because the response handler parses with it.
        parser = new JsonParser(aContext);
        setView();

        // Grid mode shows calendarView with lv1 inside linear1, hides cv, lv and linear, and swaps
        // the toolbar button to btnlist. The list button below does the exact reverse.
        aContext.btngride.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aContext.btngride.setVisibility(View.GONE);
                aContext.btnlist.setVisibility(View.VISIBLE);
                cv.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                lv1.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.VISIBLE);
                linear.setVisibility(View.GONE);

            }
        });
        aContext.btnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aContext.btnlist.setVisibility(View.GONE);
                aContext.btngride.setVisibility(View.VISIBLE);
                cv.setVisibility(View.VISIBLE);
                lv1.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                calendarView.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);

            }
        });
        return v;
    }

    //Servise Data Coming from Web Application
    public void setView() {
        // The only form field sent is the api selector set in getParams. Volley delivers both
        // callbacks on the main thread, so they may touch views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog and spinner are cleared before parsing, so they stop even
                        // when parsing throws.
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        Log.d(TAG, response.toString());
                        try {
                            // The field is replaced rather than filled in place. The month
                            // listeners below read the field when they fire, so they always see
                            // the latest list.
                            holiday = parser.getHoliday(response);
                            lv.setAdapter(new HolidayList_Adapter1(aContext, holiday, Fragment_Holiday.this, date));
                            ListViewSize.getListViewSize(lv);
                            // getCount is the adapter's row count; with no rows the activity's two
                            // holiday sections are hidden, otherwise they are shown.
                            if (lv.getCount() <= 0) {
                                aContext.holidayLiner.setVisibility(View.GONE);
                                aContext.holidayLiner1.setVisibility(View.GONE);
                            } else {
                                aContext.holidayLiner.setVisibility(View.VISIBLE);
                                aContext.holidayLiner1.setVisibility(View.VISIBLE);
                            }
                            lv.setLayoutAnimation(new LayoutAnimationController(animation));
                            lv1.setAdapter(new HolidayList_Adapter1(aContext, holiday, Fragment_Holiday.this, date));
                        ListViewSize.getListViewSize(lv1);
                            // These listeners are set again on each response. Their date parameter
                            // hides the field date, so the adapter gets the month just moved to.
                            calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
                                @Override
                                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date){
                                    lv1.setAdapter(new HolidayList_Adapter1(aContext, holiday, Fragment_Holiday.this, date));
                                    ListViewSize.getListViewSize(lv1);
                                }

                            });
                            cv.setOnMonthChangedListener(new OnMonthChangedListener() {
                                @Override
                                public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                                    lv.setAdapter(new HolidayList_Adapter1(aContext, holiday, Fragment_Holiday.this, date));
                                    ListViewSize.getListViewSize(lv);
                                }
                            });
                            // a refresh marks the calendar afresh
                            cv.removeDecorators();
                            // Today's and the Sunday marks go back first, because removeDecorators
                            // above also cleared them.
                            cv.addDecorator(new CurrentDayDecorator());
                            cv.addDecorator(new DayDecorator());
                            // The loop index picks each holiday's color by wrapping round the
                            // palette. With five colors, the sixth holiday (i = 5) gets
                            // androidColors[0].
                            for (int i = 0; i < holiday.size(); i++) {
                                String startdate = holiday.get(i).getStartDate();
                                String enddate = holiday.get(i).getEndDate();

                                // Dates must read as year/month/day with slashes. A holiday whose
                                // start or end fails to parse is skipped by the continue below,
                                // and the rest are still drawn.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                                Date datestart = null;
                                Date dateend = null;

                                try {
                                    datestart = formatter.parse(startdate);
                                    dateend = formatter.parse(enddate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                CalendarDay startDay = new CalendarDay(datestart);
                                CalendarDay endDay = new CalendarDay(dateend);

                                // A one-day holiday gets a single DotSpanDecorator, with the same
                                // day listed twice.
                                if (startDay.getDate().equals(endDay.getDate())) {


                                    androidColors = aContext.getResources().getIntArray(R.array.androidcolors);
                                    int color = androidColors[i % androidColors.length];
                                    ArrayList<CalendarDay> dates1 = new ArrayList<CalendarDay>();
                                    dates1.add(startDay);
                                    dates1.add(endDay);
                                    cv.addDecorator(new Decorator.DotSpanDecorator(color, dates1));
                                } else {
                                    // For a multi-day holiday, every day from start to end gets
                                    // PresentDecorator, the first day also gets DotDecorator and
                                    // the last day DotDecorator1, all in one color.
                                    ArrayList<CalendarDay> datelist = Fragment_Holiday.getDaysBetweenDates(startDay.getDate(), endDay.getDate());
                                    androidColors = aContext.getResources().getIntArray(R.array.androidcolors);
                                    int color = androidColors[i % androidColors.length];
                                    cv.addDecorator(new Decorator.PresentDecorator(color, datelist));

                                    ArrayList<CalendarDay> dates = new ArrayList<>();
                                    dates.add(startDay);
                                    cv.addDecorator(new Decorator.DotDecorator(color, dates));

                                    ArrayList<CalendarDay> dates2 = new ArrayList<>();
                                    dates2.add(endDay);
                                    cv.addDecorator(new Decorator.DotDecorator1(color, dates2));

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(aContext, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                        refreshLayout.setRefreshing(false);
                        progressDialog.dismiss();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("smgt-json-api", "holiday-listing");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest, aContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set here, after onCreateView has returned the view.
        aContext.setActionBarTitle(getResources().getString(R.string.HolidayList));


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }

    //Random Color Selection

    public int getcolor() {
        // Picks a uniformly random palette entry with a new Random on each call. It also
        // overwrites the androidColors and randomAndroidColor fields.
        androidColors = getResources().getIntArray(R.array.androidcolors);
        randomAndroidColor = androidColors[new Random().nextInt(androidColors.length)];
        return randomAndroidColor;
    }


    /**
     * Marks every Sunday. The one Calendar is reused for each day it checks, so no new object is
     * made per cell.
     */
    public class DayDecorator implements DayViewDecorator {

        private final Calendar calendar = Calendar.getInstance();

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // copyTo writes the day into the reused calendar, and DAY_OF_WEEK is then read from
            // it.
            day.copyTo(calendar);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            return dayOfWeek == Calendar.SUNDAY;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.ColorAbsent)));
        }
    }

    /**
     * Marks one day, today by default, with a circle background and white text. Today is fixed
     * when the decorator is built, and setView builds a new one on each response.
     */
    public class CurrentDayDecorator implements DayViewDecorator {

        private CalendarDay date;

        public CurrentDayDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // The null check covers a date field that ends up null.
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.absent_circle));
            view.addSpan(new ForegroundColorSpan(Color.WHITE));
        }

        /**
         * Replaces the marked day with the given date.
         */
        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

}
