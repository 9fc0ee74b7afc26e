package com.zennedex;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends SchoolTest {

    @Test
    public void goodAccountReachesTheDashboard() {
        HomeActivity home = signIn("alice", "alice123");
        assertEquals("Alice Brown", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Alice Brown", AppDataBase.getInstance(home).getUsersName().get(0));
    }
}
