/*
 * Feeds a list of notice items into list rows that show a title and content, and opens a
 * full-screen popup with the title, content and start date when a row is tapped. getView either
 * inflates a row or reuses one through the holder stored in its tag. It then attaches a click
 * listener that shows the popup and asks the owning HomeActivity to mark the notice read, refresh
 * its unread state and dismiss its progress dialog. The static selected list is recreated by each
 * constructor call, and the popup opens only while it is empty.
 */
package com.zennedex.Adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedex.Bean.MsgSelected;
import com.zennedex.Bean.NoticelistItem;
import com.zennedex.HomeActivity;
import com.zennedex.R;

import java.util.ArrayList;

public class NotificationNotice_Adapter extends BaseAdapter {

    HomeActivity context;
    LayoutInflater layoutInflater;
    private boolean selecting = false;
    /**
     * Static, so every instance of this adapter sees the list that the most recent constructor
     * call assigned; any entry in it blocks the popup.
     */
    public static ArrayList<MsgSelected> selected;

    ArrayList<NoticelistItem> noticelistItem = new ArrayList<NoticelistItem>();


    /**
     * Keeps the caller's list by reference rather than copying it, and resets selected to a new
     * empty list.
     */
    public NotificationNotice_Adapter( HomeActivity context,  ArrayList<NoticelistItem> noticelistItem) {
        this.context = context;
        this.noticelistItem = noticelistItem;
        selected = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return (noticelistItem == null) ? 0 : noticelistItem.size();
    }

    @Override
    public Object getItem(int position) {
        return noticelistItem.get(position);
    }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recomputed on every bind: it is true once selected holds at least one entry.
        selecting = selected.size() >= 1;
        final ViewHolder holder;
        // Only a fresh row is inflated and has its children looked up; a recycled row already
        // carries its holder in its tag.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.notificationnotice, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView)convertView.findViewById(R.id.noticeTitle);
            holder.tv_desc = (TextView)convertView.findViewById(R.id.noticeDesc);
            holder.notification_notice_Linear = (LinearLayout)convertView.findViewById(R.id.notification_notice_Linear);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.tv_title.setText(noticelistItem.get(position).getNoticeTitle());
        holder.tv_desc.setText(noticelistItem.get(position).getNoticeContent());


        // The listener is replaced on each bind, so a recycled row always acts on its current
        // position.
        holder.notification_notice_Linear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                initiatePopupWindow(v, noticelistItem.get(position).getNoticeTitle(),
                        noticelistItem.get(position).getNoticeContent(),
                        noticelistItem.get(position).getStartDate());
                // The notice id is turned into a string and sent with the type "notice"; then the
                // unread state is refreshed and the progress dialog dismissed, in that order.
                context.ReadNotification(String.valueOf(noticelistItem.get(position).getNoticeId()),"notice");
                context.unReadNotification();
                context.progressDialog.dismiss();
            }
        });

        return convertView;
    }

    private void initiatePopupWindow(View v, String noticeTitle, String noticeContent, String noticeDate)
    {
        if (selected.isEmpty())
        {
            try {
                //We need to get the instance of the LayoutInflater
                LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.message_popup,null);
                layout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.animation));

                // Fills the whole screen; the last argument false makes the popup non-focusable.
                final PopupWindow popupWindow =new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,false);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0,0);

                TextView txt_content = (TextView) layout.findViewById(R.id.popup_name);
                TextView txt_title = (TextView) layout.findViewById(R.id.popup_subject);
                TextView txt_date = (TextView) layout.findViewById(R.id.popup_date);
                RelativeLayout popup_close = (RelativeLayout) layout.findViewById(R.id.popup_close);

                // The title goes into the popup_name view, the content into popup_subject and the
                // date into popup_date.
                txt_content.setText(noticeTitle);
                txt_title.setText(noticeContent);
                txt_date.setText(noticeDate);

                popupWindow.showAsDropDown(layout);

                // The close area dismisses only this popup instance.
                popup_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class ViewHolder
    {
        TextView tv_title,tv_desc;
        LinearLayout notification_notice_Linear;
    }

}
