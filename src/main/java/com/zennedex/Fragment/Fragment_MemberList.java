/*
 * Fetches the student list for the current user and shows it in a ListView. onAttach stores the
 * HomeActivity. onCreateView then hides all four of its toolbar buttons, creates the parser, shows
 * a progress dialog and calls setview. Each setview builds and queues a new POST request. Its
 * response closes the dialog, sets the refresh listener, which calls setview again, and puts a new
 * MemberList_Adapter over the parsed students.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.MemberList_Adapter;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_MemberList extends Fragment{

    private HomeActivity aContext;
    /**
     * Created in onCreateView before setview runs; each response parses with it.
     */
    private JsonParser parser;
    private String TAG = Fragment_MemberList.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Gets a new adapter on each successful response.
     */
    ListView lv;

    // Progress Dialog Declaration
    private ProgressDialog progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_memberlist, container, false);
        lv = (ListView) v.findViewById(R.id.member_list) ;
         swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);

        parser = new JsonParser(aContext);
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage(this.getString(R.string.wait));
        progressBar.show();
        // The holiday screen shows btngride and this screen hides all four buttons, so none stays
        // visible here after switching screens.
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);
        // Runs last, after the parser and dialog that the response handler relies on exist.
        setview();
        return v;
    }


    /**
     * Builds a new request on each call, so a refresh never resends an old request object.
     */
    public void setview() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.dismiss();
                        Log.d(TAG, response.toString());
                        // set before the answer is read, so that a pull can retry an answer that failed
                        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                                setview();
                                // The spinner stops right after the new request is queued, not
                                // when its answer arrives.
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.orange), getResources().getColor(R.color.blue));

                            }
                        });
                        try {
                            // getStudentList returns a raw ArrayList, which is passed unchanged to
                            // the adapter.
                            final ArrayList students = parser.getStudentList(response);

                            lv.setAdapter(new MemberList_Adapter(getActivity(), students, Fragment_MemberList.this));

                        } catch (Exception e) {
                            // On a parse failure the list view keeps its previous adapter, and the
                            // error text is shown in a toast.
                            e.printStackTrace();
                            Toasty.error(aContext, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                        progressBar.dismiss();
                        // Also stops the refresh spinner, although onRefresh has normally stopped
                        // it already.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("smgt-json-api", "student-listing");
                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> user = sessionManager.getUserDetails();
                String userId = user.get("ID");
                params.put("current_user", userId);
                return params;
            }

        };
        // Queued with the activity as the second argument, as on the other screens.
        AppController.getInstance().addToRequestQueue(postRequest, aContext);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is a fixed English literal set through getActivity().setTitle, not a string
        // resource.
        getActivity().setTitle("Member List");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }

}
