/*
 * Parents screen for HomeActivity: it inflates a static layout, prepares a progress dialog and
 * sets the activity title, and it refuses any other host when attached.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennedex.HomeActivity;
import com.zennedex.R;

public class Fragment_Parents extends Fragment {
    private HomeActivity aContext;
    private ProgressDialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The view comes from the layout alone; no data is loaded into it here.
       View view = inflater.inflate(R.layout.fragment_parents, container, false);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        // Uses the activity's setTitle with fixed text.
        aContext.setTitle("Parents");

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity)
            aContext = (HomeActivity) activity;
        else throw new ClassCastException();
    }

}
