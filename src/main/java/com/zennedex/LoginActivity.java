/*
 * Entry screen of the app. onCreate first asks the local database for a stored user name. If one
 * exists, it opens HomeActivity and finishes without drawing the form. Otherwise it shows the
 * form, and a tap with both fields filled calls login(). login() posts the school-login action.
 * When the answer's status is "1", it saves the returned account to the database and opens
 * HomeActivity with the user's ID. Any other status shows the server's message.
 */
package com.zennedex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Util.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;

/**
 * The launcher. With an account stored it opens the home screen at once; without one it signs in
 * with school-login and stores the account before opening it.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    private EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored name means an account is already saved. finish() removes this screen
        // so Back does not return to it, and return skips setContentView.
        if (!AppDataBase.getInstance(this).getUsersName().isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = username.getText().toString();
                String pass = password.getText().toString();
                // Only exactly empty fields are refused. A field holding a single space still
                // passes and is sent as typed.
                if (!user.equals("") && !pass.equals("")) {
                    login(user, pass);
                } else {
                    Toasty.info(LoginActivity.this, "Blank not allowed!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void login(final String user, final String pass) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://school.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // "resource" is read before the status check because both branches
                            // need it: the ID and details on success, the message on failure. A
                            // body without "resource" throws JSONException and is reported in the
                            // catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject resource = jsonObject.getJSONObject("resource");
                            // The status is compared as the string "1". Any other value takes the
                            // error branch.
                            if (jsonObject.getString("status").equals("1")) {
                                String userId = resource.getString("ID");
                                // The ID arrives as a string and is parsed once for the database
                                // row and once for the intent extra. For example, "7" becomes 7.
                                AppDataBase.getInstance(LoginActivity.this).insertUser(Integer.parseInt(userId), resource.getString("display_name"),
                                        resource.getString("email"), resource.getString("image"), resource.getString("user_role"), resource.getString("currency"));
                                // HomeActivity receives the new user's ID as the "userID" extra.
                                // finish() then drops the login screen from the back stack.
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class).putExtra("userID", Integer.parseInt(userId)));
                                finish();
                            } else {
                                // Shows the server's own message text, such as a reason for the
                                // rejected login.
                                Toasty.error(LoginActivity.this, resource.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException error) {
                            // A body that is not the expected JSON shows the parser's message in a
                            // short toast.
                            Toast.makeText(LoginActivity.this, "Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged. The form stays as it was, so the user can tap
                // again.
                Log.w(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built from the captured final strings each time Volley writes the body. The
                // password is sent in the POST form, not in the URL.
                Map<String, String> params = new HashMap<>();
                params.put("smgt-json-api", "school-login");
                params.put("username", user);
                params.put("password", pass);
                return params;
            }
        };
        // Tagged with this activity, like the requests from ServerFragment.
        AppController.getInstance().addToRequestQueue(request, this);
    }
}
