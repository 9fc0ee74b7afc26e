/*
 * RecyclerView adapter that lists user name strings, drawing the last tapped name in black and all
 * others in the mts color. Each ViewHolder listens for taps on its name. A tap stores the adapter
 * position in row_index, passes the view and position to the registered OnItemClickListener, then
 * rebinds every row so the colors update. When no listener is set, a tap does nothing, and no row
 * is highlighted either.
 */
package com.zennedex.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.interfaces.OnItemClickListener;

import java.util.ArrayList;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ViewHolder> {
    private ArrayList<String> userNameList;
    private HomeActivity homeActivity;
    private OnItemClickListener clickListener;
    /**
     * -1 means no row is highlighted; the value is shared by every holder through the outer
     * adapter.
     */
    int row_index = -1;

    /**
     * Must be set before taps have any effect, because the holders check it on every click.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public UsersAdapter(HomeActivity homeActivity, ArrayList<String> userNameList) {
        this.homeActivity = homeActivity;
        this.userNameList = userNameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mUserName.setText(userNameList.get(position));

        // Both branches set a color, because holders are recycled and would otherwise keep the
        // previous row's color.
        if (row_index == position) {
            holder.mUserName.setTextColor(homeActivity.getResources().getColor(R.color.Color_Black));
        } else {
            holder.mUserName.setTextColor(homeActivity.getResources().getColor(R.color.mts));
        }
    }

    @Override
    public int getItemCount() {
        return userNameList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView mUserName;

        public ViewHolder(View view) {
            super(view);
            mUserName = (TextView) view.findViewById(R.id.user_name);
            mUserName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Stored before the callback runs, so the listener already sees the new highlight
                // index.
                row_index = getAdapterPosition();
                clickListener.onClick(v, getAdapterPosition());
                // Rebinds all rows so the previously highlighted row goes back to the normal
                // color.
                notifyDataSetChanged();
            }
        }
    }
}
