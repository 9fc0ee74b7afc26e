/*
 * Supplies a spinner with users from a fixed array and shows each user's name, both in the closed
 * spinner and in its drop-down list. The count, item and id methods read the array directly, so
 * position N is array index N and the item id is that same index. Each of the two view methods
 * inflates its own row layout only when no recycled view is passed in. It stores the label in a
 * ViewHolder set as the view's tag, and it reads the holder back from the tag when the view is
 * reused.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennedex.Bean.User;
import com.zennedex.R;

public
class UsersSpinnerAdapter extends ArrayAdapter<User> {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Shared by getView and getDropDownView and overwritten on every call, so it only ever holds
     * the holder of the row being bound right now.
     */
    private ViewHolder viewHolder;
    private User values[];

    public UsersSpinnerAdapter(Context context, int textViewResourceId, User[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        // A null array gives zero rows instead of throwing; getItem still indexes the array
        // directly and relies on positions staying below this count.
        return (values == null) ? 0 : values.length;
    }

    public User getItem(int position){
        return values[position];
    }

    public long getItemId(int position){
        return position;
    }

    @NonNull
    @Override
    public View getView(int i, View view, @NonNull ViewGroup viewgroup) {

        // The constructor already sets inflater, so this only runs if it has become null; it then
        // fetches a fresh inflater from the stored context.
        if(inflater == null){
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            // Inflated with no parent, so the root layout params of the row layout are not
            // resolved against the spinner.
            view = inflater.inflate(R.layout.spinner_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = view.findViewById(R.id.text1);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder made when it was first inflated, which
            // skips the findViewById lookup.
            viewHolder = (ViewHolder) view.getTag();
        }

        String uname = values[i].getName();
        viewHolder.tv_name.setText(uname);
        return view;

    }

    @Override
    public View getDropDownView(int i, View view, @NonNull ViewGroup viewgroup) {
        if(inflater == null){
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            // Drop-down rows use a different layout and label id from the closed view, so the two
            // methods build separate row views.
            view = inflater.inflate(R.layout.spinner_dropdown_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = view.findViewById(R.id.SDtext);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String uname = values[i].getName();
        viewHolder.tv_name.setText(uname);
        return view;
    }

    private static class ViewHolder {
        TextView tv_name;
    }
}
