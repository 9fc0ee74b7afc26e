/*
 * Loads the homework list for the logged-in user and shows it in a RecyclerView. onCreateView
 * builds the adapter over a list the fragment owns, creates one POST request, stores it in a field
 * and queues it. A non-null response clears that list and refills it with HomeItem objects parsed
 * by Gson. It then notifies the adapter and sets the pull-to-refresh listener, which queues the
 * same stored request again. onAttach must run first, because the request's error toast and
 * queueing use the HomeActivity it stores.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.Homework_Adapter;
import com.zennedex.HomeActivity;
import com.zennedex.HomeItem;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_Homework extends Fragment {

    /**
     * Set in onAttach; used for the request queue, the toasts and the toolbar title.
     */
    private HomeActivity aContext;
    // Progress Dialog Declaration
    private ProgressDialog progressBar;
    private String TAG = Fragment_Homework.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place.
     * Assigning a new list to this field would leave the adapter showing the old one.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Kept in a field so that each refresh can queue this exact request again.
     */
    private StringRequest postRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homework, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Declares that item changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new Homework_Adapter(getContext(), recyclerViewItems);
        recyclerView.setAdapter(adapter);
        

        // No refresh listener is set until a response arrives.
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout1);
        progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage(this.getString(R.string.wait));
        progressBar.show();
        postRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null response returns before anything else, leaving the dialog and
                        // list as they were.
                        if (response == null) {
                            return;
                        }
                        progressBar.dismiss();
                        // The list is cleared before parsing, so a parse failure ends with an
                        // empty list on screen.
                        recyclerViewItems.clear();

                        try {
                            Gson json = new Gson();
                            // The response must be a JSON array of HomeItem objects. The Guava
                            // TypeToken supplies the full List<HomeItem> type for Gson to build.
                            final List<HomeItem> items = json.fromJson(response.toString(), new TypeToken<List<HomeItem>>() {
                            }.getType());

                            recyclerViewItems.addAll(items);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(aContext, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after the try, so the adapter redraws whether parsing succeeded or
                        // failed.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // asks the server again, so that homework added since shows
                                AppController.getInstance().addToRequestQueue(postRequest, aContext);
                                // The spinner stops as soon as the request is queued, before its
                                // answer arrives.
                                swipeRefreshLayout.setRefreshing(false);
                                // The spinner colors are set here, inside the listener, rather
                                // than when the layout is first set up.
                                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green), getResources().getColor(R.color.orange), getResources().getColor(R.color.blue));
                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.getMessage());
                        progressBar.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("smgt-json-api", "homework-listing");
                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> user = sessionManager.getUserDetails();
                String userId = user.get("ID");
                params.put("current_user", userId);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(postRequest, aContext);
        return v;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title comes from a string resource through the activity's own setter.
        aContext.setActionBarTitle(getResources().getString(R.string.HwList));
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
