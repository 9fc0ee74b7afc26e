/*
 * Lists the exams of the examlist answer, each row showing the name, the start and end dates
 * joined by a dash, and the comment. An anonymous ArrayAdapter subclass binds the ExamItem list
 * returned by the parser into home_item rows.
 */
package com.zennedex.Fragment;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennedex.Bean.ExamItem;
import com.zennedex.R;

/**
 * The exams of the signed-in student's class: name, dates and comment.
 */
public class Fragment_Exam extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "examlist";
    }

    @Override
    protected int title() {
        return R.string.ExamList;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        ((ListView) view.findViewById(R.id.list)).setAdapter(new ArrayAdapter<ExamItem>(aContext, R.layout.home_item, parser.getExam(response)) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.home_item, parent, false);
                }
                ExamItem exam = getItem(position);
                ((TextView) row.findViewById(R.id.exam_title)).setText(exam.getExamName());
                ((TextView) row.findViewById(R.id.exam_date)).setText(exam.getExamStartDate() + " - " + exam.getExamEndDate());
                ((TextView) row.findViewById(R.id.exam_comment)).setText(exam.getExamComment());
                return row;
            }
        });
    }
}
