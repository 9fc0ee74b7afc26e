/*
 * Shows the message inbox as a list and manages a multi-row selection kept in the static selected
 * list, which each new adapter resets. Every bind recomputes the row's highlight from that list,
 * so notifyDataSetChanged is how selection changes reach the screen. A long press adds the row to
 * the selection and shows the fragment's delete button. A tap opens a popup with the full message
 * when nothing is selected and marks the message read through HomeActivity; it then removes the
 * row from the selection if present, or adds it while selection is active, and hides the delete
 * button once the selection is empty.
 */
package com.zennedex.Adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennedex.Bean.MessageInbox;
import com.zennedex.Bean.MsgSelected;
import com.zennedex.Fragment.Fragment_MessageInbox;
import com.zennedex.HomeActivity;
import com.zennedex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Message_Adapter extends BaseAdapter {
    /**
     * Static and shared; each constructor call replaces it with an empty list, dropping any
     * earlier selection.
     */
    public static ArrayList<MsgSelected> selected;
    /**
     * Message count at construction time.
     */
    public static int counter;
    /**
     * The server writes month names in English, whatever the device's language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
    /**
     * Output pattern uses the device's default locale, so the shown month name follows the device
     * language while parsing stays English.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd MMMM");
    LayoutInflater inflater;
    ArrayList<MessageInbox> save;
    /**
     * Avatar palette, reloaded from resources on every bind.
     */
    private int[] androidColors;
    /**
     * Tracks whether selected is non-empty, refreshed at bind and at tap; a tap adds its row only
     * while this is true.
     */
    private boolean selecting = false;
    /**
     * One highlight drawable shared by all selected rows.
     */
    private final Drawable drawable;
    /**
     * Holds the most recent popup, which the close button dismisses.
     */
    private PopupWindow popupWindow;
    private Fragment fragment;
    /**
     * Typed as HomeActivity because taps call its read-notification methods and its progress
     * dialog.
     */
    private HomeActivity context;

    public Message_Adapter(HomeActivity context, ArrayList<MessageInbox> save, Fragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.save = save;
        selected = new ArrayList<>();
        this.fragment = fragment;
        // Built once from the selection color resource.
        drawable = new ColorDrawable(context.getResources().getColor(R.color.selection));
        counter = save.size();
    }

    /**
     * Parses "dd MMMM yyyy", reformats as "dd MMMM" and keeps 6 characters, so "05 January"
     * becomes "05 Jan". The shortest English month gives "05 May", exactly 6. A date that does
     * not parse is shown as it came.
     */
    public String mFormat(String strDate) {
        String formated;
        Date temp = null;
        try {
            temp = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return strDate;
        }
        formated = df.format(temp);
        formated = formated.substring(0, 6);
        return formated;
    }

    @Override
    public int getCount() {
        return save.size();
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int i, View convertView, ViewGroup parent) {
        selecting = selected.size() >= 1;
        final ViewHolder holder;
        // Final so the listeners below refer to this row's message.
        final MessageInbox item = save.get(i);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.message_inbox, null);
            holder = new ViewHolder();
            holder.tv_usertext = (TextView) convertView.findViewById(R.id.usertext);
            holder.tv_person = (TextView) convertView.findViewById(R.id.msg_person);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.msg_subject);
            holder.tv_body = (TextView) convertView.findViewById(R.id.msg_body);
            holder.tv_date = (TextView) convertView.findViewById(R.id.msg_date);
            holder.relativeLayout = (FrameLayout) convertView.findViewById(R.id.msg_recycle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The sender's first character becomes the avatar letter; an empty sender name makes
        // substring(0, 1) throw.
        holder.tv_usertext.setText(item.getMessageFrom().substring(0, 1));

        androidColors = context.getResources().getIntArray(R.array.androidcolors);
        // The palette repeats when there are more rows than colors.
        int color = androidColors[i % androidColors.length];
        // A new oval is built per bind; with five palette colors, row 7 gets color index 2.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        holder.tv_usertext.setBackground(shape);
        holder.tv_person.setText(item.getMessageFrom());
        holder.tv_subject.setText(item.getSubject());
        holder.tv_body.setText(item.getDescription());
        holder.tv_date.setText(mFormat(item.getDate()));

        //show the popup when nothing is selected, otherwise toggle the item's selection
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list may have changed since this row was bound.
                selecting = selected.size() >= 1;
                // Does nothing unless selected is empty, so no popup opens while rows are
                // selected.
                initiatePopupWindow(view, item.getMessageFrom(), item.getSubject(), item.getDescription(), item.getDate());
                // Marks this message read by id with type "message", refreshes the unread state,
                // then dismisses the activity's progress dialog.
                context.ReadNotification(String.valueOf(save.get(i).getMessageId()), "message");
                context.unReadNotification();
                context.progressDialog.dismiss();
                // Walks backwards so removing an entry does not shift the entries still to be
                // checked. Finding the id removes the highlight directly and clears selecting, so
                // the row is not added back below.
                for (int j = selected.size() - 1; j >= 0; j--) {

                    if (save.get(i).getMessageId().equals(selected.get(j).id)) {
                        holder.relativeLayout.setForeground(null);
                        selected.remove(j);
                        selecting = false;
                    }
                }

                // Still true only when selection is active and this row was not already selected;
                // notifyDataSetChanged rebinds rows so the new highlight appears.
                if (selecting) {
                    MsgSelected msgSelected = new MsgSelected();
                    msgSelected.position = i;
                    msgSelected.id = save.get(i).getMessageId();
                    selected.add(msgSelected);
                    notifyDataSetChanged();
                }
                //disable the delete button here
                if (selected.isEmpty() && fragment instanceof Fragment_MessageInbox) {
                    ((Fragment_MessageInbox) fragment).delete.setVisibility(View.GONE);
                }
            }
        });

        //check the items selected and do the selection background
        if (checkItemSelected(save.get(i).getMessageId()))
            holder.relativeLayout.setForeground(drawable);
        else
            holder.relativeLayout.setForeground(null);

        //long press click listener on all the items to select them
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A row already selected is not added again.
                selecting = true;
                // The entry records both position and message id, but only the id is compared when
                // checking selection.
                MsgSelected msgSelected = new MsgSelected();
                msgSelected.position = i;
                msgSelected.id = save.get(i).getMessageId();
                if (!checkItemSelected(msgSelected.id)) {
                    selected.add(msgSelected);
                }

                //enable the delete button here
                if (fragment instanceof Fragment_MessageInbox) {
                    ((Fragment_MessageInbox) fragment).delete.setVisibility(View.VISIBLE);
                    ((Fragment_MessageInbox) fragment).delete.setAnimation(getAnimation());
                }


                // Rebinds every row so highlights are redrawn from selected.
                notifyDataSetChanged();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        return convertView;
    }

    /**
     * Linear scan by message id; returns false when nothing is selected.
     */
    private boolean checkItemSelected(String messageId) {
        boolean check = false;
        for (MsgSelected item : selected) {
            if (item.id.equals(messageId)) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Builds and shows the full-screen popup only while nothing is selected; any exception is
     * printed and not rethrown.
     */
    private void initiatePopupWindow(View v, String name, String subject, String detail, String date) {
        if (selected.isEmpty()) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View inflatedLayout = inflater.inflate(R.layout.message_popup, null);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation);
                inflatedLayout.setAnimation(animation);
                popupWindow = new PopupWindow(inflatedLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                TextView name_popup = (TextView) inflatedLayout.findViewById(R.id.popup_name);
                TextView subject_popup = (TextView) inflatedLayout.findViewById(R.id.popup_subject);
                TextView detail_popup = (TextView) inflatedLayout.findViewById(R.id.popup_detail);
                TextView date_popup = (TextView) inflatedLayout.findViewById(R.id.popup_date);
                RelativeLayout close_popup = (RelativeLayout) inflatedLayout.findViewById(R.id.popup_close);
                name_popup.setText(name);
                subject_popup.setText(subject);
                date_popup.setText(date);
                detail_popup.setText(detail);

                popupWindow.setFocusable(false);
                popupWindow.showAsDropDown(inflatedLayout);

                // A back key reaching the content view is logged and consumed; other keys pass on.
                popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Log.w("DFGGGD", "DFGDFG");
                            return true;
                        }
                        return false;
                    }
                });

                // Dismisses whichever popup the field refers to at tap time.
                close_popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fades in from transparent to opaque over 500 ms with no delay. A new instance is made each
     * call, so every show starts the fade from the beginning.
     */
    private Animation getAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(0);
        return animation;
    }


    /**
     * Caches the row's child views; relativeLayout is the FrameLayout that takes taps and shows
     * the selection highlight.
     */
    private static class ViewHolder {
        TextView tv_usertext, tv_person, tv_subject, tv_body, tv_date;
        FrameLayout relativeLayout;
    }


}
