/*
 * Lists message notifications, one row per MessagelistItem, showing sender and description from
 * the notificationmessage layout. A row click shows sender, description and date in a popup while
 * this class's shared selection list is empty, then has HomeActivity mark the message read under
 * the type "message", refresh the unread state and dismiss its progressDialog.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedex.Bean.MessagelistItem;
import com.zennedex.Bean.MsgSelected;
import com.zennedex.HomeActivity;
import com.zennedex.R;

import java.util.ArrayList;

public class NotificationMessage_Adapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance of this class and emptied by each constructor;
     * here it only gates whether a popup opens.
     */
    public static ArrayList<MsgSelected> selected;
    ArrayList<MessagelistItem> messagelistItem = new ArrayList<>();
    LayoutInflater layoutInflater;
    HomeActivity context;
    private boolean selecting = false;

    public NotificationMessage_Adapter(HomeActivity context, ArrayList<MessagelistItem> messagelistItem) {
        this.context = context;
        // Overwrites the empty list made at the field, so a null argument leaves the field null.
        this.messagelistItem = messagelistItem;
        selected = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView asks for no items from it.
        return messagelistItem == null ? 0 : messagelistItem.size();
    }

    @Override
    public Object getItem(int i) {
        return messagelistItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are known by position only.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Read fresh from the shared list each time a row is bound.
        if (selected.size() >= 1) {//checking notification got select
            selecting = true;
        } else {
            selecting = false;
        }
        final ViewHolder viewHolder;
        View vi = view;
        // Inflation and child lookups happen only for new views; recycled views bring their holder
        // back through the tag.
        if (view == null) {
            vi = layoutInflater.inflate(R.layout.notificationmessage, null);
            viewHolder = new ViewHolder();
            //message title
            viewHolder.tv_title = vi.findViewById(R.id.messageTitle);
            //message description
            viewHolder.tv_desc = vi.findViewById(R.id.messageDesc);
            //clickable row layout
            viewHolder.notification_message_Linear = vi.findViewById(R.id.notification_message_Linear);

            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The title view shows the sender, not a subject.
        viewHolder.tv_title.setText(messagelistItem.get(i).getMessageFrom());//set message title
        viewHolder.tv_desc.setText(messagelistItem.get(i).getDescription());// set message desc
        // Final copy of the index for the anonymous listener, which reads the message at click
        // time.
        final int position = i;
        // Replaced on every bind so a recycled view's click acts on the message now bound to it.
        viewHolder.notification_message_Linear.setOnClickListener(new View.OnClickListener() {
            // The handler is annotated for API 23.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The popup only appears while selected is empty; the read-marking calls after it
                // run on every click.
                initiatePopupWindow(v, messagelistItem.get(position).getMessageFrom(),messagelistItem.get(position).getDescription(), messagelistItem.get(position).getDate());
                // The message id is passed as returned by getMessageId, with "message" as the
                // type.
                context.ReadNotification(messagelistItem.get(position).getMessageId(), "message");//removing unread when click read notification
                context.unReadNotification();
                context.progressDialog.dismiss();
            }
        });
        return vi;
    }

    private static class ViewHolder {
        TextView tv_title;
        TextView tv_desc;
        TextView tv_comment;
        LinearLayout notification_message_Linear;
    }

    // Open the popup item on select from listview
    private void initiatePopupWindow(View view, String name, String subject,String sentdate) {
        // While any entry is selected, clicks open no popup.
        if (selected.isEmpty()) {
            try {
                //We need to get the instance of the LayoutInflater
                final LayoutInflater inflater = LayoutInflater.from(context);
                final View layout = inflater.inflate(R.layout.message_popup, null);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
                layout.setAnimation(animation);
                // Fills the screen in both directions and is created non-focusable.
                final PopupWindow pwindo = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, false);
                pwindo.showAtLocation(view, Gravity.CENTER, 0, 0);
                //message sender
                TextView popupName = layout.findViewById(R.id.popup_name);
                //message desc
                TextView popupSubject = layout.findViewById(R.id.popup_subject);
                //message date
                TextView popupDate = layout.findViewById(R.id.popup_date);
                //close popup
                RelativeLayout popupClose = layout.findViewById(R.id.popup_close);

                // The sender, description and date land in the popup in the order the click
                // handler passes them.
                popupName.setText(name);//set title to popup
                popupSubject.setText(subject);//set desc to popup
                popupDate.setText(sentdate);//set date to popup

                pwindo.showAsDropDown(layout);
                // The close area dismisses this popup, captured as a final local by the listener.
                popupClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                    }
                });
            } catch (Exception e) {
                // Errors while inflating or showing are printed and swallowed, so no popup appears
                // but the message is still marked read.
                e.printStackTrace();
            }
        }
    }
}
