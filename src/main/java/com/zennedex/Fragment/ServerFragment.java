/*
 * Base class for screens that show one answer from the school server. Subclasses supply four
 * hooks: layout(), action(), title() and show(). Android calls onAttach first, and it stores the
 * HomeActivity in aContext, which every later step uses. onCreateView inflates the page, builds
 * the parser, hides the toolbar buttons and shows a progress dialog. It then queues a POST whose
 * form body comes from params(). The response listener dismisses the dialog and hands the raw
 * answer to show(). onViewCreated sets the bar title in the meantime.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen that shows one answer of the school server, as the existing fragments do: it hides the
 * toolbar's extra buttons, posts its action for the signed-in user behind a progress dialog and
 * hands the answer to show().
 */
public abstract class ServerFragment extends Fragment {
    /**
     * Set in onAttach and null before it. onCreateView and params() both read it, so they rely on
     * that order.
     */
    protected HomeActivity aContext;
    protected JsonParser parser;
    private ProgressDialog progressDialog;
    /**
     * getClass() returns the concrete subclass, so each screen logs under its own name, such as
     * "Fragment_Transport".
     */
    private final String TAG = getClass().getSimpleName();

    protected abstract int layout();

    protected abstract String action();

    protected abstract int title();

    protected abstract void show(View view, String response) throws Exception;

    /**
     * Every request sends the action name and the signed-in user's ID. The ID defaults to "" when
     * the session has none. A subclass can override this method to add its own keys to the
     * returned map.
     */
    protected Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("smgt-json-api", action());
        params.put("current_user", new SessionManager(aContext).getUserDetails().get("ID"));
        return params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final so the response listener can capture it. show() fills the page after onCreateView
        // has already returned it.
        final View view = inflater.inflate(layout(), container, false);
        parser = new JsonParser(aContext);
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);
        // Built from getActivity() because a dialog needs an activity context rather than the
        // application's.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before show() runs, so an exception from show() cannot leave
                        // the dialog on screen.
                        progressDialog.dismiss();
                        Log.d(TAG, response);
                        try {
                            show(view, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                // On a network or server error only the dialog is dismissed. show() is not called,
                // and the inflated page stays empty.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley asks for the parameters when it writes the request body, so params() is
                // evaluated at send time rather than when the request is built.
                return params();
            }
        };
        // Tagged with the activity, so the queue can cancel this screen's requests by that tag.
        AppController.getInstance().addToRequestQueue(request, aContext);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the subclass's string resource, so each screen titles the shared action bar itself.
        aContext.setActionBarTitle(getResources().getString(title()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host other than HomeActivity fails at attach time. The rest of the class uses
        // HomeActivity's buttons and setters directly.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }
}
