/*
 * Fills a spinner from a User array and shows each user's name, with position N mapped to array
 * index N and the item id equal to that index. The closed view inflates one row layout and the
 * drop-down view inflates another, each only when no recycled view is given. The label is cached
 * in a ViewHolder kept as the view's tag and read back from the tag on reuse. The array must not
 * be null, because its length is read without a guard.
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
class UsersSpinnerAdapter1 extends ArrayAdapter<User> {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Overwritten on each getView or getDropDownView call; it only holds the holder of the row
     * currently being bound.
     */
    private ViewHolder viewHolder;
    private User values[];

    public UsersSpinnerAdapter1(Context context, int textViewResourceId, User[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        // Requires a non-null array: a null one makes this line throw instead of reporting zero
        // rows.
        return values.length;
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

        // The constructor already set the inflater, so this only re-fetches it from the context if
        // it has become null.
        if(inflater == null){
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_item1, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = view.findViewById(R.id.text2);
            view.setTag(viewHolder);
        } else {
            // A reused view still holds the holder created at inflation, so the label is not
            // searched for again.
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
            // The drop-down list uses its own row layout and label id, separate from the closed
            // spinner's.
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
