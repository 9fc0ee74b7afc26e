/*
 * Lists students with a name, roll number, email and circular photo. An action button is shown
 * only on the row whose email matches the logged-in user's email from SessionManager, and tapping
 * it passes the clicked view to the fragment's pop method. Rows reuse their holder through the
 * tag, so each bind sets the button's visibility and listener again to clear what the previous
 * position left.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennedex.Bean.StudentList;
import com.zennedex.Fragment.Fragment_student;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentList_adapter extends BaseAdapter {

         Context context;

         LayoutInflater inflater;

         ArrayList<StudentList> save;

         Fragment_student fragment;


    public StudentList_adapter(Context context, ArrayList<StudentList> save,Fragment_student fragment) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.save = save;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Reads the list's size directly, so the list must not be null.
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studentlist1, null);
            holder = new ViewHolder();
            holder.tv_Image = (CircleImageView)convertView.findViewById(R.id.image_student);
            holder.tv_name = (TextView) convertView.findViewById(R.id.name_student);
            holder.tv_Roll = (TextView) convertView.findViewById(R.id.roll_student);
            holder.tv_Email = (TextView) convertView.findViewById(R.id.email_student);
            holder.button = (ImageButton)convertView.findViewById(R.id.pp);



            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(save.get(position).getName());
        holder.tv_Roll.setText(save.get(position).getRollno());
        holder.tv_Email.setText(save.get(position).getEmail());

        // Made visible again on each bind so a recycled row never keeps a hidden photo.
        holder.tv_Image.setVisibility(View.VISIBLE);
        // Shows the school icon until the photo loads, then fits and center-crops it into the
        // circle.
        Picasso.with(context).load(save.get(position).getImage()).placeholder(context.getResources().getDrawable(R.mipmap.ic_school)).fit().centerCrop().into(holder.tv_Image);

        // The session is read through the fragment's context, so the fragment must be attached to
        // its host while rows are being bound.
        SessionManager session = new SessionManager(fragment.getContext());
        HashMap<String,String> user = session.getUserDetails();
        // equals is called on this value, so the session must hold an "email" entry.
        String email=user.get("email");

        // INVISIBLE rather than GONE keeps the button's space, so every row lays out the same
        // whether or not it is the user's own row.
        if (email.equals(save.get(position).getEmail())) {
            holder.button.setVisibility(View.VISIBLE);
        }
        else {
            holder.button.setVisibility(View.INVISIBLE);
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment receives the button view itself, not the position.
                fragment.pop(view);
            }
        });

             return convertView;
    }

    private static class ViewHolder {
        CircleImageView tv_Image;
        TextView tv_name,tv_section,tv_class,tv_Roll,tv_Email;
        ImageButton button;

    }


}
