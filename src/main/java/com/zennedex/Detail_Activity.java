/*
 * Loads and shows one homework. onCreate reads the homework_id extra, posts it with the
 * homework-detail action through the app's shared Volley queue, and on success fills four
 * TextViews from the resource object of the JSON reply. Failures are only logged, so the screen
 * keeps its layout defaults.
 */
package com.zennedex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Util.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One homework: asks the server for the homework named by the "homework_id" extra and shows its
 * title, subject, dates and text.
 */
public class Detail_Activity extends AppCompatActivity {
    private static final String TAG = "Detail_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Captured as final so the anonymous getParams override can send it when Volley builds the
        // request body.
        final String homeworkId = getIntent().getStringExtra("homework_id");
        StringRequest request = new StringRequest(Request.Method.POST, "https://school-portal.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A missing key throws JSONException and stops filling at that field,
                            // so views set before it keep their new text and the rest stay
                            // unchanged.
                            JSONObject homework = new JSONObject(response).getJSONObject("resource");
                            ((TextView) findViewById(R.id.hw_title)).setText(homework.getString("title"));
                            ((TextView) findViewById(R.id.hw_subject)).setText(homework.getString("subject"));
                            ((TextView) findViewById(R.id.hw_dates)).setText(homework.getString("create_date") + " - " + homework.getString("submition_date"));
                            ((TextView) findViewById(R.id.hw_content)).setText(homework.getString("content"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            // Volley calls getParams when building a POST body and form-encodes the two entries.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("smgt-json-api", "homework-detail");
                params.put("homework_id", homeworkId);
                return params;
            }
        };
        // The request goes to the shared queue held by AppController together with this activity.
        AppController.getInstance().addToRequestQueue(request, this);
    }
}
