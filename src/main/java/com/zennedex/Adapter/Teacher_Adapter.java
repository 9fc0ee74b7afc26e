/*
 * Lists teachers with a name, an email and a circular photo that Picasso loads. getView reuses the
 * holder cached in a recycled row's tag, or else inflates a new row. Name, email and photo are
 * then bound from the item at that position.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.Teacher;
import com.zennedex.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Teacher_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Teacher> save;
    LayoutInflater inflater;

    public Teacher_Adapter(Context context, ArrayList<Teacher> save) {
        this.context = context;
        this.save = save;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list's size is read directly, so the list must not be null.
        return save.size();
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
        // Only a new row is inflated and has its children looked up; its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.teacher_list, null);
            holder = new ViewHolder();
            holder.tv_Image = (CircleImageView)convertView.findViewById(R.id.teacher_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.tv_Email = (TextView) convertView.findViewById(R.id.teacher_email);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(save.get(position).getName());
        holder.tv_Email.setText(save.get(position).getEmail());

        // Visibility is set on each bind so a recycled row always shows its photo.
        holder.tv_Image.setVisibility(View.VISIBLE);
        // Shows the school icon until the image loads, then fits and center-crops it into the
        // circle.
        Picasso.with(context).load(save.get(position).getImage()).placeholder(context.getResources().getDrawable(R.mipmap.ic_school)).fit().centerCrop().into(holder.tv_Image);
        return convertView;
    }

    private static class ViewHolder {
        CircleImageView tv_Image;
        TextView tv_name, tv_Email;
    }
}
