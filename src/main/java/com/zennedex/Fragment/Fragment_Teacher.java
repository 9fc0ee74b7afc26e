/*
 * Lists the teachers of the teacher-listing answer in fragment_list, handing the parsed list
 * straight to Teacher_Adapter; it supplies layout, action and title and binds the raw response in
 * show.
 */
package com.zennedex.Fragment;

import android.view.View;
import android.widget.ListView;

import com.zennedex.Adapter.Teacher_Adapter;
import com.zennedex.R;

/**
 * The teachers of the signed-in student's class.
 */
public class Fragment_Teacher extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "teacher-listing";
    }

    @Override
    protected int title() {
        return R.string.TeacherList;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        ((ListView) view.findViewById(R.id.list)).setAdapter(new Teacher_Adapter(aContext, parser.getTeacher(response)));
    }
}
