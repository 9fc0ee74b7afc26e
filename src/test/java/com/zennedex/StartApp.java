/*
 * Launches the app from the command line: main runs the inner Run class through JUnit so that
 * Robolectric's runner sets up the Android environment. Run starts the school server, opens the
 * login screen, and signs in when the start.user property is set. It then lets the looper settle,
 * draws the reached screen to target/screen.png and prints its shown text.
 */
package com.zennedex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the stand-in server on a free port with the data in stubs/, then
 * the launcher under Robolectric, signing in when given a user and password. It saves a picture of
 * the screen it reaches as target/screen.png and prints that screen's visible text.
 * Run: mvn -q test-compile exec:exec@start [-Duser=alice -Dpassword=alice123]
 */
public class StartApp {
    public static void main(String[] args) {
        // Set before JUnit starts so that Robolectric's runner sees them; headless mode lets AWT
        // classes load without a display.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.awt.headless", "true");
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status says whether the run passed, so a calling build sees a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            SchoolServer server = new SchoolServer(new File("stubs/school-data.json"));
            System.setProperty("school.server", server.start(0));
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            android.app.Activity screen = login.get();
            // Without start.user no sign-in happens and the login screen itself is pictured.
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) {
                View root = screen.getWindow().getDecorView();
                ((EditText) root.findViewById(R.id.username)).setText(user);
                ((EditText) root.findViewById(R.id.password)).setText(System.getProperty("start.password"));
                root.findViewById(R.id.btn_login).performClick();
                Intent next = null;
                // Up to 200 rounds; getNextStartedActivity consumes the intent, so the loop ends
                // as soon as the login has started the home screen.
                for (int i = 0; i < 200 && next == null; i++) {
                    settle();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // If sign-in never started another screen, the login screen stays the one
                // pictured.
                if (next != null) {
                    screen = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
                }
            }
            // Forty more rounds give the reached screen's own requests time to answer and fill its
            // views.
            for (int i = 0; i < 40; i++) {
                settle();
            }
            View decor = screen.getWindow().getDecorView();
            // Layout at the bitmap's 720 by 1280 size must come first, as a view never measured
            // has no size to draw into.
            SchoolTest.layOut(decor);
            Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName() + ", saved as " + png.getPath());
            printText(decor);
            server.stop();
        }

        /**
         * idleFor runs the main-looper tasks due within 50 ms of simulated time, and the real
         * sleep gives background threads such as network calls time to post their answers.
         */
        private static void settle() throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }

        private static void printText(View view) {
            // A hidden view is skipped with its whole subtree; each non-empty TextView, buttons
            // and fields included, is printed in depth-first order.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printText(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
