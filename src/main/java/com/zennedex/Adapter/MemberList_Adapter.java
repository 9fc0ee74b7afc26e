/*
 * Shows a list of students with photo, name, class, roll number and email, loading the photo with
 * Picasso. On each row bind it reads the logged-in user's email from SessionManager. It shows the
 * row's button only on the row whose email equals it.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zennedex.Bean.StudentList;
import com.zennedex.Fragment.Fragment_MemberList;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberList_Adapter extends BaseAdapter {

    LayoutInflater inflater;
    Fragment_MemberList fragment;
    ArrayList<StudentList> save;
    Context context;

    /**
     * The fragment supplies the context for SessionManager during binding.
     */
    public MemberList_Adapter(Context context, ArrayList<StudentList> save, Fragment_MemberList fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.save = save;
        this.fragment = fragment;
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
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view reuses its ViewHolder from the tag instead of repeating findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.memberlist, null);
            holder = new ViewHolder();
            holder.tv_Image = (CircleImageView) convertView.findViewById(R.id.image_member);
            holder.tv_name = (TextView) convertView.findViewById(R.id.name_student);
            holder.tv_class = (TextView) convertView.findViewById(R.id.class_student);
            holder.tv_Roll = (TextView) convertView.findViewById(R.id.roll_student);
            holder.tv_Email = (TextView) convertView.findViewById(R.id.email_student);
            holder.button = (Button) convertView.findViewById(R.id.View);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(save.get(position).getName());
        holder.tv_class.setText(save.get(position).getJsonMemberClass());
        holder.tv_Roll.setText(save.get(position).getRollno());
        holder.tv_Email.setText(save.get(position).getEmail());
        holder.tv_Image.setVisibility(View.VISIBLE);
        // fit() scales the image to the view's measured size, so loading waits until the view is
        // laid out.
        Picasso.with(context).load(save.get(position).getImage()).fit().into(holder.tv_Image);

        // A SessionManager is created on every bind. The stored user details must contain an
        // "email" entry, or email.equals throws on null.
        SessionManager sessionManager = new SessionManager(fragment.getContext());
        HashMap<String, String> user = sessionManager.getUserDetails();
        String email = user.get("email");

        if (email.equals(save.get(position).getEmail())) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so every row lines up the same.
            holder.button.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views for reuse across recycled rows.
     */
    private static class ViewHolder {
        TextView tv_name, tv_class, tv_section, tv_Roll, tv_Email;
        CircleImageView tv_Image;
        Button button;
    }
}
