/*
 * Shows one month's holidays in a list. The constructor copies the holidays whose start month and
 * year match the given calendar day into filterCalender, and every count, item and row lookup
 * reads that subset rather than the full list. Each row shows the title and a date text built by
 * the three mFormat helpers from the holiday's start and end dates. Tapping a row opens a
 * full-screen popup with the title, description and start date, but only while the shared static
 * selected list is empty, and then updates the row's entry in that list.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedex.Bean.Holiday;
import com.zennedex.Bean.MsgSelected;
import com.zennedex.Fragment.Fragment_Holiday;
import com.zennedex.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HolidayList_Adapter1 extends BaseAdapter {
    /**
     * Static, so every instance shares one list; each new adapter replaces it with an empty one in
     * its constructor.
     */
    public static ArrayList<MsgSelected> selected;
    Fragment_Holiday fragment;
    LayoutInflater inflater;
    Context context;
    /**
     * Full holiday list as passed in; only the filtered subset is shown.
     */
    ArrayList<Holiday> save;
    /**
     * True while selected held at least one entry when a row was last bound; a tap adds its row to
     * selected only when this is true.
     */
    private boolean selecting = false;
    /**
     * Holidays of the chosen month, in the order they appear in save; adapter positions index this
     * list.
     */
    ArrayList<Holiday> filterCalender = new ArrayList<>();

    public HolidayList_Adapter1(Context context, ArrayList<Holiday> save, Fragment_Holiday fragment, CalendarDay calendarDay) {
        this.context = context;
        this.save = save;
        // Must run after save is assigned, since the filter reads it.
        this.filterCalenderbyMonth(calendarDay);
        inflater = LayoutInflater.from(context);
        selected = new ArrayList<>();
        this.fragment = fragment;
    }

    /**
     * Formats a date as day and dash only, so the 3rd gives "03-"; it is the start half of a
     * same-month range. The substring keeps all three characters of "dd-". Dashes in the input
     * become slashes before the deprecated Date(String) parser reads it.
     */
    public String mFormat(String strDate) {
        String sdf, formated;
        String f = "dd-";
        sdf = f.substring(0, 3);
        SimpleDateFormat format = new SimpleDateFormat(sdf, Locale.getDefault());
        Date date = new Date(strDate.replaceAll("-", "/"));
        formated = format.format(date);
        return formated;
    }

    /**
     * Uses "dd, MMM", the first seven characters of the pattern, so the 5th of January gives "05,
     * Jan" in an English locale; month names follow the device locale.
     */
    public String mFormat1(String strDate) {
        String sdf, formated;
        String f = "dd, MMMM";
        sdf = f.substring(0, 7);
        SimpleDateFormat format = new SimpleDateFormat(sdf, Locale.getDefault());
        Date date = new Date(strDate.replaceAll("-", "/"));
        formated = format.format(date);
        return formated;
    }

    /**
     * Uses "dd MMM", the first six characters, giving for example "05 Jan"; both ends of a range
     * that crosses months use it.
     */
    public String mFormat2(String strDate) {
        String sdf, formated;
        String f = "dd MMMM";
        sdf = f.substring(0, 6);
        SimpleDateFormat format = new SimpleDateFormat(sdf, Locale.getDefault());
        Date date = new Date(strDate.replaceAll("-", "/"));
        formated = format.format(date);
        return formated;
    }

    /**
     * Parses the holiday's start month and year from strings and compares them with the calendar
     * day. The calendar month is raised by one first, so calendar month 0 matches a holiday start
     * month of 1. A non-numeric month or year makes Integer.valueOf throw. Matches are appended
     * and nothing is cleared, so each call adds to the rows already listed.
     */
    public void filterCalenderbyMonth(CalendarDay calendarDay) {
        for (int i = 0; i < save.size(); i++) {

            if (Integer.valueOf(save.get(i).getStartMonth()).equals(calendarDay.getMonth() + 1) && Integer.valueOf(save.get(i).getStartYear()).equals(calendarDay.getYear())) {
                filterCalender.add(save.get(i));
            }

        }
    }

    @Override
    public int getCount() {
        return filterCalender.size();
    }

    @Override
    public Object getItem(int position) {
        return filterCalender.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read from the shared list on every bind, so the flag reflects the selection at the time
        // this row was drawn.
        selecting = selected.size() >= 1;
        final ViewHolder holder;
        // A recycled view reuses its ViewHolder from the tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_holidaylist, null);
            holder = new ViewHolder();
            holder.frame1 = (FrameLayout) convertView.findViewById(R.id.fram1);
            holder.frame2 = (FrameLayout) convertView.findViewById(R.id.fram2);
            holder.tv_date = (TextView) convertView.findViewById(R.id.holiday_startdate);
            holder.tv_title = (TextView) convertView.findViewById(R.id.holiday_title);
            holder.holidayLayout1 = (LinearLayout) convertView.findViewById(R.id.holidayLayout1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both frames are reset on every bind because a recycled row may arrive with either one
        // shown.
        holder.frame2.setVisibility(View.GONE);
        holder.frame1.setVisibility(View.VISIBLE);
        holder.tv_title.setText(filterCalender.get(position).getHolidayTitle());
        // A one-day holiday shows "05, Jan". Otherwise the start day is put before the end date,
        // so the 3rd to the 5th gives "03-05, Jan".
        if (filterCalender.get(position).getStartDate().equals(filterCalender.get(position).getEndDate()))
            holder.tv_date.setText(mFormat1(filterCalender.get(position).getStartDate()));
        else
            holder.tv_date.setText(mFormat(filterCalender.get(position).getStartDate()) + mFormat1(filterCalender.get(position).getEndDate()));

        // When the start and end months differ, the text set above is replaced, for example "30
        // Jan - 02 Feb".
        if (!filterCalender.get(position).getStartMonth().equals(filterCalender.get(position).getEndMonth())) {
            holder.tv_date.setText(mFormat2(filterCalender.get(position).getStartDate()) + " - " + mFormat2(filterCalender.get(position).getEndDate()));
        }

        // A new listener is set on each bind so it captures this row's position and holder.
        holder.holidayLayout1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // The popup opens first and only when selected is empty, so a tap while rows are
                // selected skips it.
                initiatePopupWindow(view, filterCalender.get(position).getHolidayTitle(), filterCalender.get(position).getDescription(), filterCalender.get(position).getStartDate());
                for (int i = 0; i < selected.size(); i++) {
                    if (filterCalender.get(i).getHolidayId().equals(selected.get(i).id)) {
                        holder.holidayLayout1.setForeground(null);
                        selected.remove(i);
                        selecting = false;
                    }
                }

                // Adds this row only if selection was active when the row was bound;
                // notifyDataSetChanged then redraws all rows.
                if (selecting) {
                    MsgSelected msgSelected = new MsgSelected();
                    msgSelected.position = position;
                    msgSelected.id = filterCalender.get(position).getHolidayId();
                    selected.add(msgSelected);
                    notifyDataSetChanged();
                }


            }
        });

        return convertView;
    }

    /**
     * Inflates a full-screen, non-focusable popup centered over the tapped view and fills it with
     * the holiday's title, description and start date; the close area dismisses it. Any exception
     * while building it is printed and not rethrown.
     */
    private void initiatePopupWindow(View v, String name, String subject, String date) {
        if (selected.isEmpty()) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View inflatedLayout = inflater.inflate(R.layout.message_popup, null);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
                inflatedLayout.setAnimation(animation);
                PopupWindow popupWindow;

                popupWindow = new PopupWindow(inflatedLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                TextView name_popup = (TextView) inflatedLayout.findViewById(R.id.popup_name);
                TextView subject_popup = (TextView) inflatedLayout.findViewById(R.id.popup_subject);
                TextView date_popup = (TextView) inflatedLayout.findViewById(R.id.popup_date);
                RelativeLayout close_popup = (RelativeLayout) inflatedLayout.findViewById(R.id.popup_close);

                name_popup.setText(name);
                subject_popup.setText(subject);
                date_popup.setText(date);
                popupWindow.showAsDropDown(inflatedLayout);

                final PopupWindow finalPopupWindow = popupWindow;
                close_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalPopupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Caches the row's child views so a recycled row is rebound without looking them up again.
     */
    private static class ViewHolder {
        TextView tv_title, tv_date;
        FrameLayout frame1, frame2;
        LinearLayout holidayLayout1;
    }
}
