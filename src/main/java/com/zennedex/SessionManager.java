/*
 * Stores the signed-in account in the private preference file "session". createLoginSession writes
 * every field in one edit, replacing the previous values. The getters read them back and return ""
 * for anything never written. ServerFragment reads "ID" from getUserDetails() to identify the user
 * in its requests.
 */
package com.zennedex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in account, kept in SharedPreferences. Each createLoginSession replaces the one
 * before, so switching accounts is one call.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String IS_LOGIN = "is_login";
    private static final String CURRENCY = "currency";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All six values go in one editor, so they replace the old session together. apply() updates
     * the in-memory copy at once and writes to disk in the background.
     */
    public void createLoginSession(String name, String email, String image, String id, String currency) {
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString("display_name", name)
                .putString("email", email)
                .putString("image", image)
                .putString("ID", id)
                .putString(CURRENCY, currency)
                .apply();
    }

    /**
     * Returns false until createLoginSession has run at least once.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns a new map with four keys: display_name, email, image and ID. Each missing value is
     * "". The currency is left out and read with getCurrency().
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : new String[]{"display_name", "email", "image", "ID"}) {
            user.put(key, pref.getString(key, ""));
        }
        return user;
    }

    public String getCurrency() {
        return pref.getString(CURRENCY, "");
    }
}
