/*
 * A Dialog that inflates custom_popup in onCreate and passes the two typed fields to the listener
 * when the button is tapped. It neither checks nor dismisses anything itself, so what happens next
 * is up to the CustomDialogListener.
 */
package com.zennedex.UI;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zennedex.R;
import com.zennedex.interfaces.CustomDialogListener;

/**
 * The add-account dialog: a username, a password and a button that hands both to the listener.
 */
public class CustomPopup extends Dialog {
    /**
     * Fixed at construction and called on each tap, so it must not be null.
     */
    private final CustomDialogListener listener;

    public CustomPopup(Context context, CustomDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_popup);
        // The fields are final so the click listener can read them. Their text is taken at tap
        // time, not when the dialog is created.
        final EditText username = (EditText) findViewById(R.id.username);
        final EditText password = (EditText) findViewById(R.id.password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.loginClickListener(username.getText().toString(), password.getText().toString());
            }
        });
    }
}
