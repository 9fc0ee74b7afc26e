/*
 * Fills a spinner with users from an array and shows each user's name, using row layouts of its
 * own for the closed spinner and for the drop-down. Position N is array index N, and the item id
 * is the index itself. A row layout is inflated only when no recycled view is passed. Its label
 * goes into a ViewHolder stored as the view's tag, and the holder is read back from the tag on
 * reuse. The array must be non-null, since getCount reads its length directly.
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
class UsersSpinnerClassAdapter extends ArrayAdapter<User> {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Reassigned on every bind call by both view methods, so it holds only the row being bound at
     * that moment.
     */
    private ViewHolder viewHolder;
    private User values[];

    public UsersSpinnerClassAdapter(Context context, int textViewResourceId, User[] values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        // A null array throws here rather than giving an empty spinner, so callers must always
        // pass an array.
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

        // Only used if the inflater set in the constructor has become null; it is then re-fetched
        // from the stored context.
        if(inflater == null){
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            view = inflater.inflate(R.layout.spinner_classitem, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = view.findViewById(R.id.text2);
            view.setTag(viewHolder);
        } else {
            // A recycled view keeps the holder from its first inflation, which avoids another
            // findViewById.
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
            // The drop-down uses a layout and label id distinct from the closed view's; both must
            // contain the referenced TextView or tv_name ends up null.
            view = inflater.inflate(R.layout.spinner_dropdown_classitem, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_name = view.findViewById(R.id.SDtext1);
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
