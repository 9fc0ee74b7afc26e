/*
 * Lists subjects with a name, a teacher, a three-character abbreviation and a download icon. The
 * icon is tinted light grey when the subject has no syllabus URL and dark otherwise. Tapping the
 * syllabus area shows an error toast when the URL is empty, and otherwise asks the fragment to
 * download the syllabus for that row position. The constructor also builds a non-cancelable
 * progress dialog with a loading message and keeps it in a field.
 */
package com.zennedex.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennedex.Bean.SubjectList;
import com.zennedex.Fragment.Fragment_Subject;
import com.zennedex.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class Subject_Adapter extends BaseAdapter {

    Fragment_Subject fragment;
    LayoutInflater inflater;
    ArrayList<SubjectList> save;
    Context context;
    /**
     * Built once per adapter; setCancelable(false) means the back key cannot dismiss it.
     */
    ProgressDialog dialog;
    int pos;
    String filename;

    public Subject_Adapter(Context context, ArrayList<SubjectList> save , Fragment_Subject fragment) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        this.fragment = fragment;

        this.save = save;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading....");
        dialog.setCancelable(false);

    }

    @Override
    public int getCount() {
        return save.size();
    }

    /**
     * Returns the typed SubjectList, so callers need no cast.
     */
    @Override
    public SubjectList getItem(int position) {
        return save.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subject_list, null);
            holder = new ViewHolder();
            holder.subject_name1 = (TextView)convertView.findViewById(R.id.subject_name1);
            holder.tv_subject_name = (TextView) convertView.findViewById(R.id.subject_name);
            holder.tv_teacher_name = (TextView) convertView.findViewById(R.id.subject_t_n);
            holder.btn_syl = (LinearLayout) convertView.findViewById(R.id.syllbus);
            holder.imageDownload = (ImageView) convertView.findViewById(R.id.image_download);
            holder.subjectlist=(LinearLayout)convertView.findViewById(R.id.subjectlist);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty string means no syllabus; equals is called on the URL, so it must not be null.
        if (save.get(position).getSyllabusUrl().equals("")) {
            // mutate gives this drawable its own state, so tinting one row does not tint every
            // other view that uses the same drawable resource.
            holder.imageDownload.getDrawable().mutate().setColorFilter(context.getResources().getColor(R.color.ColorGrayLight), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.imageDownload.getDrawable().mutate().setColorFilter(context.getResources().getColor(R.color.dark), PorterDuff.Mode.MULTIPLY);
        }
        // The empty check is repeated at tap time, so it reads the data as it is when the user
        // taps.
        holder.btn_syl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save.get(position).getSyllabusUrl().equals("")) {

                    Toasty.error(fragment.getContext(), "Syllabus Are Not Available", Toast.LENGTH_SHORT, true).show();

                } else {

                    // Only the position is passed, so the fragment must look the subject up in a
                    // list that matches this adapter's order.
                    fragment.downloadSyllabus(position);
                }
            }
        });

        holder.tv_subject_name.setText(save.get(position).getSubjectName());
        holder.tv_teacher_name.setText(save.get(position).getTeacher());

        // "Mathematics" shows as "Mat"; names shorter than three characters, such as "PE", are
        // shown whole, because substring(0, 3) would throw on them.
        if (save.get(position).getSubjectName().length() >= 3) {
            holder.subject_name1.setText(save.get(position).getSubjectName().substring(0, 3));
        } else {
            holder.subject_name1.setText(save.get(position).getSubjectName());
        }


        return convertView;
    }

    private static class ViewHolder {
        TextView tv_class, tv_section, subject_name1, tv_subject_name, tv_teacher_name;
        LinearLayout btn_syl,subjectlist;
        ImageView imageDownload;

    }
}
