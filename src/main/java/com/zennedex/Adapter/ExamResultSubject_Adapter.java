package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennedex.Bean.SubjectItem;
import com.zennedex.Fragment.Fragment_Result;
import com.zennedex.R;

import java.util.ArrayList;

/**
 * One row per subject of an exam result: subject, obtained marks, grade and comment.
 */
public class ExamResultSubject_Adapter extends BaseAdapter {
    private final ArrayList<SubjectItem> save;
    private final LayoutInflater inflater;

    public ExamResultSubject_Adapter(Context context, ArrayList<SubjectItem> save, Fragment_Result fragment) {
        this.save = save;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.result_subject_item, parent, false);
        }
        SubjectItem item = save.get(position);
        ((TextView) convertView.findViewById(R.id.result_subject)).setText(item.getSubject());
        ((TextView) convertView.findViewById(R.id.result_marks)).setText(item.getObtainedMarks());
        ((TextView) convertView.findViewById(R.id.result_grade)).setText(item.getGrade());
        ((TextView) convertView.findViewById(R.id.result_comment)).setText(item.getGradeComment());
        return convertView;
    }
}
