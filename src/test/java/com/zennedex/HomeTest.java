/*
 * Robolectric tests of HomeActivity's dashboard and navigation after sign-in. They check the
 * profile header, the unread counts and lists, hiding of empty sections, and reading a notice from
 * its popup. They also cover adding and switching accounts, and that each drawer item and tile in
 * a fixed list opens its fragment, with back returning to the dashboard. The exit confirmation,
 * the offline retry dialog and the privacy link are checked as well. Values that depend on server
 * replies are polled with waitFor, since the screens fill them after network calls finish.
 */
package com.zennedex;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennedex.Fragment.Fragment_Attedance;
import com.zennedex.Fragment.Fragment_Book;
import com.zennedex.Fragment.Fragment_ClassRoutine;
import com.zennedex.Fragment.Fragment_EditProfile;
import com.zennedex.Fragment.Fragment_Exam;
import com.zennedex.Fragment.Fragment_Fee_Payment;
import com.zennedex.Fragment.Fragment_Holiday;
import com.zennedex.Fragment.Fragment_Homework;
import com.zennedex.Fragment.Fragment_MemberList;
import com.zennedex.Fragment.Fragment_MessageInbox;
import com.zennedex.Fragment.Fragment_NoticeBoard;
import com.zennedex.Fragment.Fragment_Result;
import com.zennedex.Fragment.Fragment_Subject;
import com.zennedex.Fragment.Fragment_Teacher;
import com.zennedex.Fragment.Fragment_Transport;
import com.zennedex.Fragment.Fragment_student;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends SchoolTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, so any view in the activity's window can be read by
     * id.
     */
    private static String text(HomeActivity home, int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    @Test
    public void dashboardShowsProfileAndUnreadLists() {
        HomeActivity home = signIn("alice", "alice123");
        // The email line is filled once the profile has loaded, so it marks the moment the rest of
        // the header can be read.
        waitFor("the profile picture", () -> "alice@school.test".equals(text(home, R.id.user_addr)));
        assertEquals("Alice Brown", text(home, R.id.user_name));
        assertEquals("4", text(home, R.id.noticeCount));
        assertEquals("3", text(home, R.id.messageCount));
        assertEquals("3", text(home, R.id.holidayCount1));
        ListView messages = home.findViewById(R.id.dashboard_messageList);
        assertEquals("Mr Smith", text(messages.getAdapter().getView(0, null, messages), R.id.messageTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noticeLiner).getVisibility());
    }

    @Test
    public void emptySectionIsHidden() {
        // This user has no messages, so both message sections are GONE while the holiday section
        // still shows.
        HomeActivity home = signIn("carol", "carol123");
        assertEquals(View.GONE, home.findViewById(R.id.messageLiner).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.messageLiner1).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.holidayLiner).getVisibility());
    }

    @Test
    public void readingAnUnreadItemMarksItReadAndRefreshesTheCounts() {
        HomeActivity home = signIn("alice", "alice123");
        ListView notices = home.findViewById(R.id.dashboard_noticeList);
        View row = notices.getAdapter().getView(1, null, notices);
        // Clicking the second unread notice opens a popup with its details and marks it read. The
        // count then drops from four to three, and the notice leaves the list.
        row.findViewById(R.id.notification_notice_Linear).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Sports Week", text(popup, R.id.popup_name));
        waitFor("the refreshed count", () -> "3".equals(text(home, R.id.noticeCount)));
        for (int i = 0; i < notices.getCount(); i++) {
            // Each row is rebuilt with a null convertView so its title comes from the adapter's
            // current data.
            assertFalse("Sports Week".equals(text(notices.getAdapter().getView(i, null, notices), R.id.noticeTitle)));
        }
    }

    @Test
    public void addAnAccountThenSwitchBackByName() {
        HomeActivity home = signIn("alice", "alice123");
        // The add-account item opens a login dialog, and signing in there switches the dashboard
        // to the new account.
        home.findViewById(R.id.item_add_account).performClick();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        type(popup.getWindow().getDecorView(), R.id.username, "bob");
        type(popup.getWindow().getDecorView(), R.id.password, "bob123");
        popup.findViewById(R.id.btn_login).performClick();
        waitFor("the new account", () -> "Bob Green".equals(text(home, R.id.user_name)));
        // The added account's sign-in also registers a device token on the server under its user
        // id 102.
        waitFor("the device token", () -> server.deviceToken("102") != null);
        RecyclerView accounts = home.findViewById(R.id.account_list);
        assertEquals(2, accounts.getAdapter().getItemCount());

        layOut(accounts);
        // Accounts stay in the order they were added, so position 0 is the first account, and
        // clicking its name switches the session back to user 101.
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_name).performClick();
        assertEquals("Alice Brown", text(home, R.id.user_name));
        assertEquals("101", new SessionManager(home).getUserDetails().get("ID"));

        layOut(accounts);
        accounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_name).performClick();
        // The switch to the second account is checked only after the activity goes through pause
        // and resume.
        homeScreen.pause().resume();
        assertEquals("Bob Green", text(home, R.id.user_name));
        assertEquals("102", new SessionManager(home).getUserDetails().get("ID"));
    }

    @Test
    public void eachItemAndTileOpensItsScreenAndBackReturns() {
        HomeActivity home = signIn("alice", "alice123");
        // LinkedHashMap keeps the clicks in this fixed order; drawer items and dashboard tiles
        // that lead to the same screen are listed separately.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.item_teacher, Fragment_Teacher.class);
        screens.put(R.id.item_student, Fragment_student.class);
        screens.put(R.id.memberlist, Fragment_MemberList.class);
        screens.put(R.id.item_subject, Fragment_Subject.class);
        screens.put(R.id.item_class_routine, Fragment_ClassRoutine.class);
        screens.put(R.id.item_exam, Fragment_Exam.class);
        screens.put(R.id.item_account, Fragment_EditProfile.class);
        screens.put(R.id.item_attendance, Fragment_Attedance.class);
        screens.put(R.id.msgInbox, Fragment_MessageInbox.class);
        screens.put(R.id.item_feepayment, Fragment_Fee_Payment.class);
        screens.put(R.id.item_transport, Fragment_Transport.class);
        screens.put(R.id.item_notice_board, Fragment_NoticeBoard.class);
        screens.put(R.id.item_holiday, Fragment_Holiday.class);
        screens.put(R.id.booklist, Fragment_Book.class);
        screens.put(R.id.profile, Fragment_EditProfile.class);
        screens.put(R.id.classroutine, Fragment_ClassRoutine.class);
        screens.put(R.id.exam, Fragment_Exam.class);
        screens.put(R.id.message, Fragment_MessageInbox.class);
        screens.put(R.id.result, Fragment_Result.class);
        screens.put(R.id.attendance, Fragment_Attedance.class);
        screens.put(R.id.holiday, Fragment_Holiday.class);
        screens.put(R.id.ignitelin, SFragment.class);
        screens.put(R.id.circleImageView2, Fragment_Homework.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            home.findViewById(screen.getKey()).performClick();
            // Each click commits a fragment into content_home asynchronously, so the container is
            // polled. Back must then empty it and restore the Dashboard toolbar title.
            waitFor(screen.getValue().getSimpleName(), () -> home.getSupportFragmentManager().findFragmentById(R.id.content_home) != null);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_home);
            assertEquals(screen.getValue(), shown.getClass());
            assertEquals(View.VISIBLE, home.btnBack.getVisibility());
            home.btnBack.performClick();
            waitFor("the dashboard", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_home) == null);
            assertEquals("Dashboard", text(home, R.id.toolbar_text));
        }
        // The dashboard item must also clear the back stack while a screen is open.
        home.findViewById(R.id.item_teacher).performClick();
        home.findViewById(R.id.item_dashboard).performClick();
        waitFor("the dashboard item", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    @Test
    public void systemBackAsksBeforeExiting() {
        HomeActivity home = signIn("alice", "alice123");
        // System back shows a confirmation dialog instead of finishing, and only the positive
        // button finishes the activity.
        home.onBackPressed();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the exit", home::isFinishing);
    }

    @Test
    public void offlineShowsTheRetryDialog() {
        HomeActivity home = signIn("alice", "alice123");
        // A null active network makes the app treat the device as offline, so opening a screen
        // shows the retry dialog instead.
        shadowOf((ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.booklist).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection Available.Do you want to try again?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void privacyItemOpensItsUrl() {
        HomeActivity home = signIn("alice", "alice123");
        // The privacy item passes its fixed URL to a view intent rather than showing the page in
        // the app.
        home.findViewById(R.id.item_policy).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://school.example/wp-content/plugins/school-management/privacy_policy.html", view.getDataString());
    }
}
