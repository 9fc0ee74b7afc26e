/*
 * Signs in through the login form against the school server that SchoolTest starts, and checks
 * four outcomes. A good account reaches the home screen with its name shown and stored, and a
 * wrong password leaves the server's refusal with nothing stored. A blank field is refused at
 * once, and a stored account skips the form.
 */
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
        // The name is also saved in the local database, as its first entry.
        assertEquals("Alice Brown", AppDataBase.getInstance(home).getUsersName().get(0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheForm() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.username, "alice");
        type(root, R.id.password, "wrong");
        root.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from the server asynchronously, so the looper must run before the
        // toast exists.
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(AppDataBase.getInstance(login).getUsersName().isEmpty());
    }

    @Test
    public void blankFieldIsRefusedWithoutARequest() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.username, "alice");
        // The password stays empty; the toast is read straight after the click with no waiting,
        // since this refusal needs no server round trip.
        root.findViewById(R.id.btn_login).performClick();
        assertEquals("Blank not allowed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void storedAccountOpensTheHomeScreenAtOnce() {
        signIn("bob", "bob123");
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        // No wait is needed here: the stored account makes the login screen start the home screen
        // while it is being set up.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
