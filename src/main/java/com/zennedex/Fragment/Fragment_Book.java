/*
 * Shows a list of books fetched from the server. onAttach stores the host HomeActivity.
 * onCreateView inflates the list, shows a progress dialog, hides four host buttons and queues a
 * POST for the book listing; onViewCreated sets the title. On success, the response is parsed into
 * BookList items, handed to BookList_Adapter, and the rows animate in. A parse error is shown in a
 * toast, while a network error is only logged.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.BookList_Adapter;
import com.zennedex.Bean.BookList;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Book extends Fragment {
    private String TAG = Fragment_Book.class.getSimpleName();
    private HomeActivity aContext;
    @Nullable
    private ListView lv;
    private int counter = 0;
    private Animation animation;
    private ProgressDialog progressDialog;
    private JsonParser parser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_booklistview, container, false);
        lv = (ListView) rootView.findViewById(R.id.book_list);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // The animation is loaded once here and used at 630 to build the layout animation.
        animation = AnimationUtils.loadAnimation(aContext, R.anim.translate);
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);
        parser = new JsonParser(aContext);

        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,"https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // fails.
                        progressDialog.dismiss();

                        Log.d(TAG, response.toString());
                        try {
                            ArrayList<BookList> books = parser.getBook(response);
                            // Each response replaces the adapter as a whole rather than adding to
                            // the list.
                            lv.setAdapter(new BookList_Adapter(getActivity(), books));
                            // The controller runs the animation on each row, with each row
                            // starting slightly later than the one before.
                            LayoutAnimationController controller = new LayoutAnimationController(animation);
                            lv.setLayoutAnimation(controller);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The exception message is shown to the user in an error toast, and
                            // the list stays empty.
                            Toasty.error(aContext, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Only the API selector is sent; unlike the attendance request, no user id is
                // included.
                params.put("smgt-json-api", "book-listing");

                return params;
            }
        };

        // Queuing returns at once, so the list is empty until onResponse sets the adapter.
        AppController.getInstance().addToRequestQueue(jsonObjReq, aContext);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.BookList));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a HomeActivity fails here. onAttach runs before onCreateView, so
        // aContext is set before it is used.
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        } else
            aContext = (HomeActivity) activity;
    }
}
