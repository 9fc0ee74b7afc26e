/*
 * Keeps the accounts used on this device in one SQLite table, one row per server user id, behind a
 * process-wide singleton. insertUser writes or replaces a row, and the two lookups share findUser,
 * which returns the first match in id order or null. getUsersName lists every stored name in id
 * order.
 */
package com.zennedex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennedex.Bean.UserData;

import java.util.ArrayList;

/**
 * The accounts signed in on this device, one row each, keyed by the server's user id.
 */
public class AppDataBase extends SQLiteOpenHelper {
    private static final String TABLE = "users";
    private static final String[] COLUMNS = {"id", "name", "email", "image", "currency"};
    /**
     * Built on the application context so the singleton never holds on to an activity.
     */
    private static AppDataBase instance;

    private AppDataBase(Context context) {
        super(context, "school.db", null, 1);
    }

    public static synchronized AppDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is the primary key, which is what lets CONFLICT_REPLACE in insertUser swap
        // out an existing account's row.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, email TEXT, image TEXT, role TEXT, currency TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Signing in again with a stored account replaces its row.
     */
    public void insertUser(int id, String name, String email, String image, String role, String currency) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("email", email);
        values.put("image", image);
        values.put("role", role);
        values.put("currency", currency);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public UserData getUserById(int id) {
        return findUser("id = ?", String.valueOf(id));
    }

    public UserData getUserDataByName(String name) {
        return findUser("name = ?", name);
    }

    private UserData findUser(String where, String arg) {
        // Rows are ordered by id, so a name stored under two ids yields the one with the lower id;
        // try-with-resources closes the cursor even on the early null return.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, where, new String[]{arg}, null, null, "id")) {
            if (!c.moveToFirst()) {
                return null;
            }
            // Column indexes follow COLUMNS: 0 id, 1 name, 2 email, 3 image, 4 currency.
            return new UserData(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
        }
    }

    public ArrayList<String> getUsersName() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
