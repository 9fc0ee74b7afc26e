/*
 * Shows the signed-in user's message inbox in a swipe-to-refresh list and deletes the messages
 * picked in the list. setView posts an "inbox" request through the app-wide Volley queue, parses
 * the reply with JsonParser into the messages list and binds it to a new Message_Adapter.
 * deleteItem reads the ids held in the static Message_Adapter.selected list, posts them as one
 * comma-joined "message_id" field, and on success drops the matching rows from messages and
 * rebinds the list. onAttach must run before onCreateView, because every later step goes through
 * the HomeActivity stored there.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.Message_Adapter;
import com.zennedex.Bean.MessageInbox;
import com.zennedex.Bean.StudentList;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inbox screen that lives only inside HomeActivity and drives that activity's toolbar buttons and
 * message panels.
 */
public class Fragment_MessageInbox extends Fragment {
    /**
     * Set in onAttach; used for the title, the toolbar buttons, the message panels and as the
     * context of dialogs, toasts and requests.
     */
    private HomeActivity aContext;
    /**
     * Hidden as soon as it is tapped, so a second delete cannot start from it while the first
     * request is in flight.
     */
    public ImageButton delete;

    private String id;
    private JsonParser parser;
    private ArrayList<StudentList> studentLists;
    private ListView listView;
    private ProgressDialog dialog;
    private Message_Adapter adapter;
    private View view;
    /**
     * Null until the first inbox reply is parsed; replaced on every refresh and shrunk in place
     * after a delete succeeds.
     */
    private ArrayList<MessageInbox> messages;
    private SwipeRefreshLayout refreshLayout;

    private Animation animation;
    private final String TAG = "Inbox Messages";

    /**
     * Throws ClassCastException for any host other than HomeActivity, so aContext is set before
     * onCreateView and the request listeners use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity)
            aContext = (HomeActivity) activity;
        else
            throw new ClassCastException();
    }

    /**
     * Runs after onCreateView, so this string-resource title replaces the TAG title set there.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.Inbox));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_inbox, container, false);
        aContext.setActionBarTitle(TAG);
        listView = (ListView) view.findViewById(R.id.listView);
        delete = (ImageButton) view.findViewById(R.id.fab_delete);
        // The dialog opens before the first request and is dismissed by both listeners in setView,
        // so a failed load does not leave it on screen.
        dialog = new ProgressDialog(aContext);
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        animation = AnimationUtils.loadAnimation(aContext, R.anim.translate);

        // This screen shows only the back button and hides the PDF, grid and list buttons that
        // other screens use.
        aContext.btnBack.setVisibility(View.VISIBLE);
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);



        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_rec);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);

        // A swipe reloads the whole inbox; both setView listeners turn the spinner off again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setView();
            }
        });

        // Must exist before setView runs, since the success listener parses with it.
        parser = new JsonParser(aContext);


        setView();

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete.setVisibility(View.GONE);
                deleteItem();
            }
        });

        return view;
    }

    /**
     * Builds the id list from the selection, for example ids "4", "9" and "12" give "4,9,12". An
     * empty selection sends nothing and only leaves the delete button hidden. The reply field
     * "status" equal to "0" means failure; any other value counts as success.
     */
    private void deleteItem() {
        String whereIn = "";
        int size = Message_Adapter.selected.size();
        // One selected id is sent as it is, with no comma.
        if (size == 1) {
            whereIn = Message_Adapter.selected.get(0).id;
        } else if (size > 1) {
            for (int i = 0; i < size; i++) {
                if (i == 0)
                    whereIn = Message_Adapter.selected.get(i).id;
                else
                    whereIn += "," + Message_Adapter.selected.get(i).id;
            }
        }
        // Copied into a final local so the anonymous getParams below can read it.
        final String finalList = whereIn;
        if (size > 0) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            Log.d(TAG, "Response" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // A reply without "status", or one that is not JSON, throws here
                                // and lands in the catch, which shows the exception text.
                                if (object.getString("status").equals("0")) {
                                    Toasty.error(aContext, "Error", Toast.LENGTH_LONG).show();

                                } else {
                                    // Counts the selection as it was when the request was built.
                                    Toasty.success(aContext, size + " Message Deleted", Toast.LENGTH_LONG).show();
                                    for (int x = 0; x < Message_Adapter.selected.size(); x++) {

                                        for (int j = 0; j < messages.size(); j++) {
                                            // Selected rows are matched to inbox rows by message
                                            // id.
                                            if (Message_Adapter.selected.get(x).id.equals(messages.get(j).getMessageId())) {
                                                messages.remove(j);
                                            }
                                        }
                                    }
                                    // The list is rebound to a new adapter over the trimmed list
                                    // instead of refreshing the old adapter.
                                    adapter = new Message_Adapter(aContext,
                                            messages, Fragment_MessageInbox.this);
                                    listView.setAdapter(adapter);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toasty.error(aContext, e.getMessage(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.w(TAG, "Error: " + error.getMessage());
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // "smgt-json-api" picks the server action; "message_id" carries the joined id
                    // string.
                    params.put("smgt-json-api", "delete-message");
                    params.put("message_id", finalList);
                    Log.d("Message_id", finalList);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest, aContext);

        }

    }

    /**
     * Also called by the swipe listener, so each call replaces messages and the adapter
     * completely.
     */
    public void setView() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Stops the swipe spinner whether the load came from a swipe or from
                        // onCreateView.
                        refreshLayout.setRefreshing(false);
                        Log.d(TAG, response);
                        try {
                            // A parse failure leaves the previous list and adapter on screen and
                            // shows the exception text.
                            messages = parser.getMessageInbox(response);
                            listView.setAdapter(new Message_Adapter(aContext,
                                    messages,Fragment_MessageInbox.this));

                            // The translate animation loaded in onCreateView plays as the new rows
                            // are laid out.
                            LayoutAnimationController controller = new LayoutAnimationController(animation);
                            listView.setLayoutAnimation(controller);

                            // The activity's two message panels are shown only when the inbox has
                            // at least one row.
                            if (listView.getCount()<=0)
                            {
                                aContext.messageLiner.setVisibility(View.GONE);
                                aContext.messageLiner1.setVisibility(View.GONE);

                            }else {
                                aContext.messageLiner.setVisibility(View.VISIBLE);
                                aContext.messageLiner1.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toasty.error(aContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                dialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("smgt-json-api", "inbox");
                // Sends the "ID" entry stored by SessionManager as the user whose inbox is
                // fetched.
                params.put("current_user", new SessionManager(getActivity()).getUserDetails().get("ID"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, aContext);
    }

}
