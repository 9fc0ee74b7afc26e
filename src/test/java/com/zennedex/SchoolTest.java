package com.zennedex;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in school server on a free loopback port, with the app's
 * requests pointed at it through the school.server property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTest {
    protected SchoolServer server;
    /** The home screen that signIn started. */
    protected ActivityController<HomeActivity> homeScreen;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(new File("stubs/school-data.json"));
        System.setProperty("school.server", server.start(0));
    }

    /** Starts the stand-in server again on the data file as changed by the edit, as when the school's data changes. */
    protected void restartServer(Consumer<ObjectNode> edit) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/school-data.json"));
        edit.accept(data);
        File changed = File.createTempFile("school-data", ".json");
        changed.deleteOnExit();
        mapper.writeValue(changed, data);
        server.stop();
        server = new SchoolServer(changed);
        System.setProperty("school.server", server.start(0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("school.server");
        Field instance = AppDataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive on it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a drawer item or tile and returns the screen it opens once that screen's view exists. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T open(HomeActivity home, int id, Class<T> screen) {
        home.findViewById(id).performClick();
        waitFor(screen.getSimpleName(), () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_home);
            return screen.isInstance(shown) && shown.getView() != null;
        });
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.content_home);
    }

    /** Pulls to refresh, as the user's swipe does. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits until the list shows the given number of rows. */
    protected static void waitForRows(ListView list, int rows) {
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /** The text of a view inside the given row of a list. */
    protected static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Lays a view out at phone size, so that a list's rows exist and take their widths as on screen. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Asserts that a laid-out text view shows the given text on one line. */
    protected static void assertShows(String text, View view) {
        TextView shown = (TextView) view;
        assertEquals(text, shown.getText().toString());
        assertTrue(text + " is squeezed to " + shown.getWidth() + " px", shown.getWidth() > 0 && shown.getLineCount() == 1);
    }

    /** Signs in from the launcher and returns the started home screen, its first answers in. */
    protected HomeActivity signIn(String user, String password) {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(root, R.id.username, user);
        type(root, R.id.password, password);
        root.findViewById(R.id.btn_login).performClick();
        waitFor("the home screen to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        homeScreen = Robolectric.buildActivity(HomeActivity.class, next).setup();
        waitFor("the dashboard", () -> !homeScreen.get().progressDialog.isShowing());
        return homeScreen.get();
    }
}
