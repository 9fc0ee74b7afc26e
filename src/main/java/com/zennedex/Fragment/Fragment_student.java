package com.zennedex.Fragment;

import android.view.View;
import android.widget.ListView;

import com.zennedex.Adapter.StudentList_adapter;
import com.zennedex.R;

/**
 * The signed-in student's class list; the student's own row has a button to the profile.
 */
public class Fragment_student extends ServerFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "student-listing";
    }

    @Override
    protected int title() {
        return R.string.StudentList;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        ((ListView) view.findViewById(R.id.list)).setAdapter(new StudentList_adapter(aContext, parser.getStudentList(response), this));
    }

    /**
     * Opens the signed-in user's own profile.
     */
    public void pop(View view) {
        aContext.setFragment(new Fragment_EditProfile());
    }
}
