/*
 * Binds the SubjectItem rows of an exam result to the result_subject_item layout, one row per
 * subject showing subject name, obtained marks, grade and grade comment as plain text.
 */
package com.zennedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennedex.Bean.SubjectItem;
import com.zennedex.Fragment.Fragment_Result;
import com.zennedex.R;

import java.util.ArrayList;

/**
 * One row per subject of an exam result: subject, obtained marks, grade and comment.
 */
public class ExamResultSubject_Adapter extends ArrayAdapter<SubjectItem> {
    private final LayoutInflater inflater;

    public ExamResultSubject_Adapter(Context context, ArrayList<SubjectItem> save, Fragment_Result fragment) {
        // Resource id 0 is passed because getView inflates result_subject_item itself instead of
        // relying on ArrayAdapter's default TextView binding.
        super(context, 0, save);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated without
        // attaching it to the parent; otherwise the old row is refilled with this position's
        // values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.result_subject_item, parent, false);
        }
        SubjectItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.result_subject)).setText(item.getSubject());
        ((TextView) convertView.findViewById(R.id.result_marks)).setText(item.getObtainedMarks());
        ((TextView) convertView.findViewById(R.id.result_grade)).setText(item.getGrade());
        ((TextView) convertView.findViewById(R.id.result_comment)).setText(item.getGradeComment());
        return convertView;
    }
}
