/*
 * Shows the notices whose start month and year match a calendar day, using the same
 * fragment_noticeboard row layout but with its first frame visible and the second hidden. The
 * constructor keeps the full list, resets this class's shared selection list and filters once into
 * filterDate, which getCount, getItem and getView read. A click on a row's noticeLayout1 opens the
 * notice in a popup while nothing is selected, then toggles the notice in the selection list and
 * rebinds all rows when one is added. Unlike the frame2 adapter, the click here does not report
 * the notice as read to HomeActivity.
 */
package com.zennedex.Adapter;

import android.app.ActionBar;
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

import com.zennedex.Bean.MsgSelected;
import com.zennedex.Bean.NoticeBoard;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NoticeList_Adapter1 extends BaseAdapter {

    HomeActivity context;
    /**
     * Filled only by filterMonthbyDate; its order follows save and gives each row's position.
     */
    ArrayList<NoticeBoard> filterDate = new ArrayList<>();
    ArrayList<NoticeBoard> save;
    /**
     * Static and shared by every instance of this class, replaced with an empty list by each
     * constructor; a non-empty list blocks popups and makes clicks add or remove entries.
     */
    public static ArrayList<MsgSelected> selected;
    LayoutInflater inflater;
    /**
     * Set from selected on each bind, then read by the click listener.
     */
    private boolean selecting = false;

    int[] androidColors;

    public NoticeList_Adapter1(HomeActivity context, ArrayList<NoticeBoard> save, CalendarDay date) {
        this.context = context;
        this.save = save;
        selected = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Depends on save having been stored just above.
        filterMonthbyDate(date);

    }

    static private class ViewHolder {
        TextView tv_title;
        TextView tv_date;
        FrameLayout frame1;
        FrameLayout frame2;
        LinearLayout noticeLayout;
        LinearLayout noticeLayout1;
    }

    /**
     * "dd-" is kept whole by substring(0, 3), giving e.g. "05-" for the 5th; the input's dashes
     * are swapped for slashes before the Date(String) parser reads it, and a rejected string
     * throws from that constructor.
     */
    public String mFormat(String s) {
            String monthdate = "dd-";
            monthdate = monthdate.substring(0, 3);
            SimpleDateFormat month_date = new SimpleDateFormat(monthdate, Locale.getDefault());
            String datemonth = month_date.format(new Date(s.replaceAll("-", "/")));
            return datemonth;

    }

    /**
     * The seven-character cut of "dd, MMMM" leaves "dd, MMM", e.g. "07, Mar" in an English locale.
     */
    public String mFormat1(String s) {

            String monthdate = "dd, MMMM";
            monthdate = monthdate.substring(0, 7);
            SimpleDateFormat month_date = new SimpleDateFormat(monthdate, Locale.getDefault());
            String datemonth = month_date.format(new Date(s.replaceAll("-", "/")));
            return datemonth;

    }

    /**
     * The six-character cut of "dd MMMM" leaves "dd MMM", e.g. "03 Mar".
     */
    public String mFormat2(String s) {

            String monthdate = "dd MMMM";
            monthdate = monthdate.substring(0, 6);
            SimpleDateFormat month_date = new SimpleDateFormat(monthdate, Locale.getDefault());
            String datemonth = month_date.format(new Date(s.replaceAll("-", "/")));
            return datemonth;

    }


    @Override
    public int getCount() {
        return filterDate.size();
    }

    @Override
    public Object getItem(int i) {
        return filterDate.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0; only position identifies a row.
        return 0;
    }

    // filtering based on selected month and year on calendar view
    public void filterMonthbyDate(CalendarDay date) {
        // Matches on start month and year only, so a notice spanning two months appears only under
        // its start month. getMonth() is zero-based, so June is 5 and the +1 makes it equal "6"; a
        // non-numeric month or year string throws. Results are appended, not replacing earlier
        // ones.
        for (int i = 0; i < save.size(); i++) {
            if (Integer.valueOf(save.get(i).getStart_month()).equals(date.getMonth() + 1)) {
                if (Integer.valueOf(save.get(i).getStart_year()).equals(date.getYear())) {
                    filterDate.add(save.get(i));
                }
            }
        }
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        // Whether any row is selected is read again on every bind from the shared list.
        if (selected.size() >= 1) {//checking notification got select
            selecting = true;
        } else {
            selecting = false;
        }
        final ViewHolder viewHolder;
        View vi = convertview;
        // Only a fresh inflation looks up child views; a recycled view brings its holder back
        // through its tag.
        if (convertview == null) {
            vi = inflater.inflate(R.layout.fragment_noticeboard, null);
            viewHolder = new ViewHolder();
            viewHolder.frame2 = vi.findViewById(R.id.fram2);
            viewHolder.frame1 =  vi.findViewById(R.id.fram1s);
            viewHolder.tv_date = vi.findViewById(R.id.notice_date);
            viewHolder.tv_title = vi.findViewById(R.id.notice_title);
            viewHolder.noticeLayout1 = vi.findViewById(R.id.noticeLayout1);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        androidColors =context.getResources().getIntArray(R.array.androidcolors);

        // This adapter shows frame1 and hides frame2; both are set every time because a recycled
        // view keeps its earlier visibility.
        viewHolder.frame1.setVisibility(View.VISIBLE);
        viewHolder.frame2.setVisibility(View.GONE);

        viewHolder.tv_title.setText(filterDate.get(i).getNoticeTitle());//set notice title
        // For a one-day notice the text is mFormat1 of the start, e.g. "05, Mar"; for a range in
        // one month it is "05-" followed by "07, Mar", giving "05-07, Mar".
        if (filterDate.get(i).getStartDate().equals(filterDate.get(i).getEndDate())) {
            viewHolder.tv_date.setText(mFormat1(filterDate.get(i).getStartDate()));//single date

        } else {
            viewHolder.tv_date.setText(mFormat(filterDate.get(i).getStartDate()) + mFormat1(filterDate.get(i).getEndDate()));
        }

        // Checked after the branch above and replaces its text when the start and end month
        // strings differ, e.g. "28 Feb - 03 Mar".
        if (!filterDate.get(i).getStart_month().equals(filterDate.get(i).getEnd_month())) {
            viewHolder.tv_date.setText(mFormat2(filterDate.get(i).getStartDate()) + " - " + mFormat2(filterDate.get(i).getEndDate()));
        }

        // Final copy of the row index for the anonymous listener, which looks the notice up in
        // filterDate at click time.
        final int position = i;

        // The listener is set again on every bind so a recycled view's click targets its current
        // row.
        viewHolder.noticeLayout1.setOnClickListener(new View.OnClickListener() {
                // The handler is marked for API 23, the level at which View.setForeground exists.
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {

                    // The popup call only shows something while selected is empty; the selection
                    // toggle below runs either way.
                    initiatePopupWindow(v, filterDate.get(position).getNoticeTitle(),filterDate.get(position).getNoticeContent(),filterDate.get(position).getStartDate());
                    // A click on a notice that is already selected removes its entry and clears
                    // selecting, so it is not added again below.
                    for (int j = 0; j < selected.size(); j++) {
                        if (String.valueOf(filterDate.get(position).getNoticeId()).equals(selected.get(j).id)) {
                            viewHolder.noticeLayout.setForeground(null);
                            selected.remove(j);
                            selecting = false;
                        }
                    }
                    // Still true only when other notices are selected and this one was not; it is
                    // added with position and id, and notifyDataSetChanged rebinds all rows.
                    if (selecting) {
                        MsgSelected select = new MsgSelected();
                        select.position = position;
                        select.id = String.valueOf(filterDate.get(position).getNoticeId());
                        selected.add(select);
                        notifyDataSetChanged();
                    }
                }

        });

        return vi;
    }

    // Open the popup item on select from listview
    private void initiatePopupWindow(View view, String name, String subject,String sentdate) {
        // While any notice is selected, clicks open no popup.
        if (selected.isEmpty()) {
            try {
                //We need to get the instance of the LayoutInflater
                final LayoutInflater inflater = LayoutInflater.from(context);
                final View layout = inflater.inflate(R.layout.message_popup, null);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
                layout.setAnimation(animation);
                // Full-screen and non-focusable.
                final PopupWindow pwindo = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
                pwindo.showAtLocation(view, Gravity.CENTER, 0, 0);
                //notice title
                TextView popupName = layout.findViewById(R.id.popup_name);
                //notice content
                TextView popupSubject = layout.findViewById(R.id.popup_subject);
                //notice start date
                TextView popupDate = layout.findViewById(R.id.popup_date);
                //close popup
                RelativeLayout popupClose = layout.findViewById(R.id.popup_close);

                popupName.setText(name);//set title to popup
                popupSubject.setText(subject);//set desc to popup
                popupDate.setText(sentdate);//set date to popup

                pwindo.showAsDropDown(layout);
                popupClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                    }
                });
            } catch (Exception e) {
                // A failure while inflating or showing is printed and ignored, leaving no popup.
                e.printStackTrace();
            }
        }
    }
}
