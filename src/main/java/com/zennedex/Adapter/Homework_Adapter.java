/*
 * Lists homework items in a RecyclerView with a single row layout, showing each item's title,
 * subject and creation date. Every entry of the list must be a HomeItem, since binding and clicks
 * cast to it. Tapping a row starts Detail_Activity with the item's homework id as the
 * "homework_id" extra.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennedex.Detail_Activity;
import com.zennedex.HomeItem;
import com.zennedex.R;

import java.util.List;

public class Homework_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    /**
     * Held by reference, so changes the caller makes show only after the adapter is notified.
     */
    private final List<Object> recyclerViewItems;
    private Context context;
    private String id;

    public Homework_Adapter(Context context, List<Object> recyclerViewItems) {
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
    }

    @Override
    public int getItemCount() {
        return recyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so onCreateViewHolder ignores viewType.
        return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.home_item, parent, false);
        viewHolder = new MenuItemViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
        HomeItem menuItem = (HomeItem) recyclerViewItems.get(position);

        menuItemHolder.title.setText(menuItem.gettitle());
        menuItemHolder.subject.setText(menuItem.getsubject());
        menuItemHolder.createDate.setText(menuItem.getcreate_date());


    }

    /**
     * Inner and non-static, so its click listener can read the adapter's list and context.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subject;
        private TextView createDate;

        MenuItemViewHolder(View view) {
            super(view);

            // Replaces the adapter's context with the view's; the click listener uses it to start
            // the activity.
            context = view.getContext();
            title = (TextView) view.findViewById(R.id.exam_title);
            subject = (TextView) view.findViewById(R.id.exam_date);
            createDate = (TextView) view.findViewById(R.id.exam_comment);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() gives the row's position at tap time, so a recycled holder
                    // opens the item it currently shows.
                    HomeItem mitem = (HomeItem) recyclerViewItems.get(getPosition());
                    Intent in = new Intent(context, Detail_Activity.class);
                    in.putExtra("homework_id", mitem.gethomework_id());
                    context.startActivity(in);
                }
            });

        }


    }
}
