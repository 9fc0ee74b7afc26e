/*
 * Binds a list of parent records into rows that show a name, a relation and a circular photo
 * loaded with Picasso. getView reuses the holder cached in a recycled row's tag, or else inflates
 * a fresh row and caches its child views. The fragment passed to the constructor is stored, but
 * this adapter never calls it.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.ParentsItem;
import com.zennedex.Fragment.Fragment_EditProfile;
import com.zennedex.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ParentsList_Adapter extends BaseAdapter {

    Context context;
    List<ParentsItem> save;
    LayoutInflater layoutInflater;
    Fragment_EditProfile fragment;



    /**
     * Keeps the caller's list by reference, so later changes to it appear once the adapter is told
     * to refresh.
     */
    public ParentsList_Adapter(Context context, List<ParentsItem> save, Fragment_EditProfile fragment) {
        this.context = context;
        this.save = save;
        layoutInflater = LayoutInflater.from(context);
        this.fragment = fragment;
    }



    @Override
    public int getCount() {
        // A null list gives zero rows.
        return (save == null) ? 0 : save.size();
    }

    @Override
    public Object getItem(int position) {
        return save.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Inflate and look up the children only for a new row, then store the holder in the tag
        // for reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_parents, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.parents_name);
            holder.tv_relation = (TextView) convertView.findViewById(R.id.parents_relation);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.image_parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(save.get(position).getName());
        holder.tv_relation.setText(save.get(position).getRelation());
        // Shows the school icon until the image arrives, then scales it to fill the view and crops
        // the center; fit() waits until the view has been measured.
        Picasso.with(context).load(save.get(position).getImage()).placeholder(context.getResources().getDrawable(R.mipmap.ic_school)).fit().centerCrop().into(holder.imageView);


        return convertView;
    }

    private static class ViewHolder {

        TextView tv_name, tv_relation;
        CircleImageView imageView;





    }
}
