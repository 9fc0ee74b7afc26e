/*
 * Runs the app's main screen after sign-in: a navigation drawer and dashboard tiles whose clicks
 * swap fragments into one content container, a dashboard of unread notices, messages and holidays
 * fetched from the server, and a list of stored accounts to switch between. The signed-in account
 * lives in SessionManager, which onCreate, onResume, login and account switching each rebuild,
 * after which setProfie fills the drawer header from the session and setprofile refreshes it from
 * the server. Every network call is a Volley POST to one endpoint, told apart by its
 * "smgt-json-api" parameter and queued through AppController. Adding an account runs CustomPopup,
 * then loginClickListener, then makeJsonObjectRequest, which stores the user locally, registers
 * the device token and rebinds the header and account list.
 */
package com.zennedex;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.NoticeList_Adapter;
import com.zennedex.Adapter.NotificationHoliday_Adapter;
import com.zennedex.Adapter.NotificationMessage_Adapter;
import com.zennedex.Adapter.NotificationNotice_Adapter;
import com.zennedex.Adapter.UsersAdapter;
import com.zennedex.Bean.EditProfile;
import com.zennedex.Bean.NoticeBoard;
import com.zennedex.Bean.Notification;
import com.zennedex.Bean.UserData;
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
import com.zennedex.UI.CustomPopup;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import com.zennedex.Util.ListViewSize;
import com.zennedex.interfaces.CustomDialogListener;
import com.zennedex.interfaces.OnItemClickListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener,
        Observer, CustomDialogListener, OnItemClickListener {
    private static final String key = "read_request_count";
    /**
     * Dashboard tiles; setView registers this activity as their click listener, and onClick maps
     * each tile to a fragment.
     */
    private LinearLayout profile, classroutine, exam, message, result, attendance, holiday, ignite, notice1;
    private NoticeList_Adapter adapter;
    /**
     * Holds the account currently shown; onCreate, onResume, makeJsonObjectRequest and the
     * account-list click all overwrite it with createLoginSession.
     */
    SessionManager session;
    public ImageButton btnMenu;
    public ImageView homework;
    private CircleImageView btn_image;
    public ImageButton btnBack;
    private DrawerLayout drawer;
    private TextView header_text;
    private TextView item_dashboard, item_teacher, item_student, item_subject, item_class_routine, item_exam,
            item_message, item_feepayment, item_transport, item_noticeboard, item_holiday,
            itemAddAccount, item_account, item_payment, item_attendance, item_privacy, msgInbox, booklist,
            memberlist, msgCompose, msgSent;
    private ListView notificationlist;
    private ArrayList<NoticeBoard> notice;
    /**
     * Local store of the accounts signed in on this device; it supplies the account list and turns
     * a stored id or name back into UserData when the session is rebuilt.
     */
    private AppDataBase appDataBase;
    private RecyclerView mUserList;
    private JsonParser parser;
    SharedPreferences sharedPrefs;
    private Toolbar toolbar;
    private RelativeLayout relativeLayout;
    private PopupWindow popupWindow;
    /**
     * The back stack of this manager drives btnBack and the toolbar title through the listener set
     * in setupFragmentManager.
     */
    FragmentManager fragmentManager;
    private ActionBarDrawerToggle toggle;
    /**
     * Restored to the toolbar title whenever the back stack becomes empty.
     */
    private String Title = "Dashboard";
    private TextView textTitle;
    private String TAG = "HomeActivity";
    private ExpandableLayout expandableLayout;
    private ExpandableLayout expandableLayout1;
    /**
     * Profile image URL from the last successful view-profile response in setprofile.
     */
    private String img = "";
    private TextView tv_name, tv_email;
    private ImageView img_user;
    /**
     * Replaced by the parsed response each time unReadNotification succeeds.
     */
    private Notification notification;
    SharedPreferences.Editor editor;
    /**
     * Two sets of count views, each set to the same three counts in unReadNotification.
     */
    private TextView messageCount, holidayCount, noticeCount, messageCount1, holidayCount1, noticeCount1;
    private ListView dashboard_messageList, dashboard_noticeList, dashboard_holidayList;
    public ImageButton btnlist, btngride, btnPdf, btnPdf1, tMsg, tWorkout;
    /**
     * Account names from appDataBase; its order is the row order of the account list, so a clicked
     * position indexes straight into it, and onResume falls back to its first entry.
     */
    private ArrayList<String> usernameList;
    private UsersAdapter mAdapter;
    private SharedPreferences loginPreferences;
    /**
     * The activity itself, kept so anonymous Volley callbacks can pass a Context where this would
     * mean the listener.
     */
    final Context context = this;
    public TextView noticecount1;
    public ProgressDialog progressDialog;
    /**
     * Paired wrappers per category; unReadNotification shows or hides both of a pair together
     * based on that category's count.
     */
    public LinearLayout noticeLiner1, messageLiner1, holidayLiner1, messageLiner, noticeLiner, holidayLiner;
    /**
     * Created only when the add-account item is clicked; loginClickListener dismisses it when
     * credentials come back.
     */
    private CustomPopup mCustomPopup = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        appDataBase = AppDataBase.getInstance(this);
        loginPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        usernameList = new ArrayList<>();
        // Clears the launcher badge count for this app when the screen opens.
        ShortcutBadger.removeCount(this);
        session = new SessionManager(this);
        notice = new ArrayList<>();
        edit = new EditProfile();

        popupWindow = new PopupWindow();
        img_user = (ImageView) findViewById(R.id.img_user);
        tv_name = (TextView) findViewById(R.id.user_name);
        tv_email = (TextView) findViewById(R.id.user_addr);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        homework = (ImageView) findViewById(R.id.circleImageView2);
        // The real title is drawn in textTitle, so the toolbar's own title is kept empty to avoid
        // showing two.
        toolbar.setTitle("");
        notification = new Notification();

        textTitle = (TextView) findViewById(R.id.toolbar_text);
        textTitle.setText(Title);
        drawer = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();
        parser = new JsonParser(getApplication());
        progressDialog = new ProgressDialog(this);
        // One dialog is reused by unReadNotification and the login request, each dismissing it
        // when its response or error arrives.
        progressDialog.setMessage(getString(R.string.wait));

        setupFragmentManager();

        // getInt defaults to 0, so 0 means no account was passed; an extra of 12 loads stored user
        // 12 and makes it the session with id string "12".
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("userID", 0) != 0) {
                UserData data = appDataBase.getUserById(getIntent().getIntExtra("userID", 0));
                session.createLoginSession(data.getName(), data.getEmail(), data.getImage(), String.valueOf(data.getId()), data.getCurrency());
            }
        }
        setView();
        setProfie();
        setprofile();
        // Fetches unread items for the account now in the session, so it runs after the session
        // has been rebuilt above.
        unReadNotification();
        img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getInt("userID", 0) != 0) {
                UserData data = appDataBase.getUserById(getIntent().getIntExtra("userID", 0));
                session.createLoginSession(data.getName(), data.getEmail(), data.getImage(), String.valueOf(data.getId()), data.getCurrency());
            }else {
                UserData data = appDataBase.getUserDataByName(usernameList.get(0));
                session.createLoginSession(data.getName(), data.getEmail(), data.getImage(), String.valueOf(data.getId()), data.getCurrency());
            }
        }else {
            UserData data = appDataBase.getUserDataByName(usernameList.get(0));
            session.createLoginSession(data.getName(), data.getEmail(), data.getImage(), String.valueOf(data.getId()), data.getCurrency());
        }
        // Header name and email come from the session first, then setprofile overwrites email and
        // image from the server.
        setProfie();
        setprofile();
        super.onResume();
    }

    public void closeBar(View view) {
        drawer.closeDrawers();
    }

    /**
     * Fills the drawer header from the session keys "display_name" and "email"; when nobody is
     * logged in the views keep whatever they last showed.
     */
    public void setProfie(){
        if (session.isLoggedIn()){
            HashMap<String, String> user = session.getUserDetails();
            tv_name.setText(user.get("display_name"));
            tv_email.setText(user.get("email"));
        }

    }

    /**
     * An empty image string shows the bundled school icon; any other value is loaded with Picasso,
     * skipping both memory and network cache so a freshly signed-in account's photo is fetched
     * anew even at an unchanged URL.
     */
    public void changeImage() {

        HashMap<String, String> user = session.getUserDetails();
        if (user.get("image").equals("")) {
            img_user.setImageDrawable(getResources().getDrawable(R.mipmap.ic_school));
        } else
            Picasso.with(getApplicationContext())
                    .load(user.get("image"))
                    .placeholder(getResources().getDrawable(R.mipmap.ic_school))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .fit()
                    .centerCrop()
                    .into(img_user);
    }

    /**
     * Checks connectivity first, which only raises a dialog when offline; the transaction still
     * runs. Each fragment replaces the content container and is pushed on the back stack, so the
     * back stack listener shows btnBack and dashboard can later pop everything.
     */
    public void setFragment(Fragment fragment) {

        checkConnection();
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content_home, fragment)
                    .addToBackStack(null)
                    .commit();
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Log.e(TAG, "Error in creating fragment");
        }
    }

    /**
     * Sets the title and fades it in from fully transparent to fully opaque over 1000 ms.
     */
    public void setActionBarTitle(String title) {
        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);
        textTitle.setText(title);
        textTitle.setAnimation(in);
    }

    /**
     * Keeps btnBack and the title in step with the back stack: an empty stack hides the button and
     * restores "Dashboard", a non-empty one shows it.
     */
    private void setupFragmentManager() {

        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    // Only toggles between VISIBLE and INVISIBLE; a button left GONE by onClick
                    // stays GONE here, and the navigation cases in onClick set VISIBLE themselves
                    // before calling setFragment.
                    if (btnBack.getVisibility() == View.VISIBLE) {
                        btnBack.setVisibility(View.INVISIBLE);
                    }
                    textTitle.setText(Title);
                } else {
                    if (btnBack.getVisibility() == View.INVISIBLE) {
                        btnBack.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Looks up the drawer items, tiles, toolbar buttons and dashboard lists, makes this activity
     * their click listener, and binds the stored account names to the account list.
     * makeJsonObjectRequest calls it again after storing a new account, so the list then includes
     * it.
     */
    private void setView() {

        relativeLayout = (RelativeLayout) findViewById(R.id.popup_close);
        expandableLayout = (ExpandableLayout) findViewById(R.id.expandable_layout);
        expandableLayout.setOnExpansionUpdateListener(this);
        // homework is found in onCreate before setView runs, so this listener needs that order.
        homework.setOnClickListener(this);

        item_dashboard = (TextView) findViewById(R.id.item_dashboard);
        item_dashboard.setOnClickListener(this);
        item_teacher = (TextView) findViewById(R.id.item_teacher);
        item_teacher.setOnClickListener(this);
        item_student = (TextView) findViewById(R.id.item_student);
        item_student.setOnClickListener(this);
        item_subject = (TextView) findViewById(R.id.item_subject);
        item_subject.setOnClickListener(this);
        item_class_routine = (TextView) findViewById(R.id.item_class_routine);
        item_class_routine.setOnClickListener(this);
        item_exam = (TextView) findViewById(R.id.item_exam);
        item_exam.setOnClickListener(this);
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnMenu = (ImageButton) findViewById(R.id.btn_menu);
        btnMenu.setOnClickListener(this);

        btn_image = (CircleImageView) findViewById(R.id.btn_image);
        btn_image.setOnClickListener(this);
        btnPdf = (ImageButton) findViewById(R.id.btn_pdf);
        btnPdf.setOnClickListener(this);
        btnPdf1 = (ImageButton) findViewById(R.id.btn_pdf1);
        btnPdf1.setOnClickListener(this);

        btngride = (ImageButton) findViewById(R.id.btn_grid);
        btngride.setOnClickListener(this);
        btnlist = (ImageButton) findViewById(R.id.btn_list);
        btnlist.setOnClickListener(this);
        item_message = (TextView) findViewById(R.id.item_message);
        item_message.setOnClickListener(this);
        msgInbox = (TextView) findViewById(R.id.msgInbox);
        msgInbox.setOnClickListener(this);

        item_feepayment = (TextView) findViewById(R.id.item_feepayment);
        item_feepayment.setOnClickListener(this);
        item_transport = (TextView) findViewById(R.id.item_transport);
        item_transport.setOnClickListener(this);
        item_noticeboard = (TextView) findViewById(R.id.item_notice_board);
        item_noticeboard.setOnClickListener(this);
        item_holiday = (TextView) findViewById(R.id.item_holiday);
        item_holiday.setOnClickListener(this);
        booklist = (TextView) findViewById(R.id.booklist);
        booklist.setOnClickListener(this);
        memberlist = (TextView) findViewById(R.id.memberlist);
        memberlist.setOnClickListener(this);
        item_account = (TextView) findViewById(R.id.item_account);
        item_account.setOnClickListener(this);
        itemAddAccount = (TextView) findViewById(R.id.item_add_account);
        itemAddAccount.setOnClickListener(this);
        item_attendance = (TextView) findViewById(R.id.item_attendance);
        item_attendance.setOnClickListener(this);
        item_privacy = (TextView) findViewById(R.id.item_policy);
        item_privacy.setOnClickListener(this);


        profile = (LinearLayout) findViewById(R.id.profile);
        profile.setOnClickListener(this);
        classroutine = (LinearLayout) findViewById(R.id.classroutine);
        classroutine.setOnClickListener(this);
        exam = (LinearLayout) findViewById(R.id.exam);
        exam.setOnClickListener(this);
        message = (LinearLayout) findViewById(R.id.message);
        message.setOnClickListener(this);
        result = (LinearLayout) findViewById(R.id.result);
        result.setOnClickListener(this);
        attendance = (LinearLayout) findViewById(R.id.attendance);
        attendance.setOnClickListener(this);
        holiday = (LinearLayout) findViewById(R.id.holiday);
        holiday.setOnClickListener(this);
        ignite = (LinearLayout) findViewById(R.id.ignitelin);
        ignite.setOnClickListener(this);

        dashboard_noticeList = (ListView) findViewById(R.id.dashboard_noticeList);
        dashboard_messageList = (ListView) findViewById(R.id.dashboard_messageList);
        dashboard_holidayList = (ListView) findViewById(R.id.dashboard_holidayList);

        messageCount = (TextView) findViewById(R.id.messageCount);
        holidayCount = (TextView) findViewById(R.id.holidayCount);
        noticeCount = (TextView) findViewById(R.id.noticeCount);
        noticeCount1 = (TextView) findViewById(R.id.noticeCount1);
        messageCount1 = (TextView) findViewById(R.id.messageCount1);
        holidayCount1 = (TextView) findViewById(R.id.holidayCount1);
        noticeLiner = (LinearLayout) findViewById(R.id.noticeLiner);
        messageLiner =  (LinearLayout) findViewById(R.id.messageLiner);
        holidayLiner = (LinearLayout) findViewById(R.id.holidayLiner);
        noticeLiner1 = (LinearLayout) findViewById(R.id.noticeLiner1);
        messageLiner1 = (LinearLayout) findViewById(R.id.messageLiner1);
        holidayLiner1 = (LinearLayout) findViewById(R.id.holidayLiner1);

        mUserList = (RecyclerView) findViewById(R.id.account_list);
        mUserList.setLayoutManager(new LinearLayoutManager(this));
        // When the database returns null, the empty list from onCreate is kept, so the adapter
        // always receives a list.
        if (appDataBase.getUsersName() != null) {
            usernameList = appDataBase.getUsersName();
        }
        mAdapter = new UsersAdapter(this, usernameList);
        mUserList.setAdapter(mAdapter);
        // Row clicks arrive at onClick(View, int), which switches the session to that account.
        mAdapter.setClickListener(this);
    }

    /**
     * Treats the device as online only when there is an active network that reports itself
     * connected; no network info at all counts as offline.
     */
    private void checkConnection() {

        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        alertMassege(isAvailable);
    }

    /**
     * Shows nothing when online. Offline, a non-cancelable dialog forces a choice: YES recreates
     * the activity so onCreate runs again and refetches everything, NO finishes it.
     */
    private void alertMassege(boolean isAvailable) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        if (!isAvailable) {
            alertBuilder.setMessage("No Internet Connection Available."+ "Do you want to try again?");
            alertBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    HomeActivity.super.recreate();
                }
            });
            alertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertBuilder.setCancelable(false);
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its custom fonts apply to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_menu:
                drawer.openDrawer(GravityCompat.START);
                break;

            case R.id.btn_back:
                // Calls the superclass back handling, bypassing this class's exit dialog, to pop
                // one entry; dashboard then pops the rest, so this button always lands on the
                // dashboard root.
                super.onBackPressed();
                btnBack.setVisibility(View.GONE);
                btnPdf.setVisibility(View.GONE);
                btnPdf1.setVisibility(View.GONE);
                btngride.setVisibility(View.GONE);
                btnlist.setVisibility(View.GONE);
                dashboard();
                break;

            // Hides the toolbar action buttons and clears the back stack without leaving the
            // drawer open.
            case R.id.item_dashboard:
                btnPdf.setVisibility(View.GONE);
                btnPdf1.setVisibility(View.GONE);
                btngride.setVisibility(View.GONE);
                btnlist.setVisibility(View.GONE);
                dashboard();
                break;
            case R.id.btn_image:
                btnBack.setVisibility(View.GONE);
                dashboard();
                break;
            case R.id.item_add_account:
                drawer.closeDrawer(GravityCompat.START);
                // The popup reports entered credentials back through loginClickListener, since
                // this activity is passed as its listener.
                mCustomPopup = new CustomPopup(this,this);
                mCustomPopup.show();

                break;
            case R.id.booklist:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Book());
                break;

            case R.id.memberlist:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_MemberList());
                break;

            case R.id.item_teacher:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Teacher());
                break;

            case R.id.item_student:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_student());
                break;

            case R.id.item_subject:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Subject());
                break;

            case R.id.item_class_routine:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_ClassRoutine());
                break;

            case R.id.item_exam:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Exam());
                break;

            case R.id.profile:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_EditProfile());

                break;
            case R.id.exam:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Exam());
                break;
            case R.id.item_account:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_EditProfile());
                break;
            case R.id.attendance:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Attedance());
                break;
            case R.id.item_attendance:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Attedance());
                break;
            case R.id.classroutine:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_ClassRoutine());
                break;
            case R.id.item_message:
                setFragment(new Fragment_MessageInbox());
                break;
            case R.id.message:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_MessageInbox());
                break;
            case R.id.ignitelin:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new SFragment());
                break;
            case R.id.msgInbox:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_MessageInbox());
                break;
            case R.id.item_feepayment:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Fee_Payment());
                break;
            case R.id.item_notice_board:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_NoticeBoard());
                break;
            case R.id.item_holiday:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Holiday());
                break;

            case R.id.result:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Result());
                break;

            case R.id.circleImageView2:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Homework());
                break;

            case R.id.item_transport:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Transport());
                break;

            case R.id.item_policy:
                // Opens the privacy page in an external app; ActivityNotFoundException is thrown
                // when no installed app handles ACTION_VIEW, and a toast is shown instead.
                btnBack.setVisibility(View.VISIBLE);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://school.example/wp-content/plugins/school-management/privacy_policy.html"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(HomeActivity.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.holiday:
                btnBack.setVisibility(View.VISIBLE);
                setFragment(new Fragment_Holiday());
                break;

        }
    }

    /**
     * Posts "unread-list" for the session's user and binds the notice, message and holiday lists
     * from the parsed response. A category with zero items hides both of its wrappers; otherwise
     * both show. For example 2 notices, 0 messages and 5 holidays show the notice sections with
     * "2", hide the message sections while their counts read "0", and show holidays with "5".
     */
    public void unReadNotification() {
        progressDialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://school.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();

                        try {
                            // Any exception while parsing or binding, such as a missing list, is
                            // caught below and shown as an error toast.
                            notification = parser.getNotification(response);

                            dashboard_noticeList.setAdapter(new NotificationNotice_Adapter(HomeActivity.this, (ArrayList) notification.getResource().getNoticelist()));
                            ListViewSize.getListViewSize(dashboard_noticeList);
                            dashboard_messageList.setAdapter(new NotificationMessage_Adapter(HomeActivity.this, (ArrayList) notification.getResource().getMessagelist()));
                            ListViewSize.getListViewSize(dashboard_messageList);
                            dashboard_holidayList.setAdapter(new NotificationHoliday_Adapter(HomeActivity.this, (ArrayList) notification.getResource().getHolidaylist()));
                            ListViewSize.getListViewSize(dashboard_holidayList);

                            if (dashboard_noticeList.getCount() <=0){
                                noticeLiner.setVisibility(View.GONE);
                                noticeLiner1.setVisibility(View.GONE);
                            }
                            else {
                                noticeLiner.setVisibility(View.VISIBLE);
                                noticeLiner1.setVisibility(View.VISIBLE);
                            }

                            if (dashboard_messageList.getCount() <=0) {
                                messageLiner.setVisibility(View.GONE);
                                messageLiner1.setVisibility(View.GONE);
                            }
                            else {
                                messageLiner.setVisibility(View.VISIBLE);
                                messageLiner1.setVisibility(View.VISIBLE);
                            }

                            if (dashboard_holidayList.getCount() <=0) {
                                holidayLiner.setVisibility(View.GONE);
                                holidayLiner1.setVisibility(View.GONE);
                            }
                            else {
                                holidayLiner.setVisibility(View.VISIBLE);
                                holidayLiner1.setVisibility(View.VISIBLE);
                            }

                            // Counts are read back from the bound list views, so they equal the
                            // sizes of the parsed lists.
                            messageCount.setText(String.valueOf(dashboard_messageList.getCount()));
                            noticeCount.setText(String.valueOf(dashboard_noticeList.getCount()));
                            holidayCount.setText(String.valueOf(dashboard_holidayList.getCount()));

                            messageCount1.setText(String.valueOf(dashboard_messageList.getCount()));
                            noticeCount1.setText(String.valueOf(dashboard_noticeList.getCount()));
                            holidayCount1.setText(String.valueOf(dashboard_holidayList.getCount()));
                        } catch (Exception error) {
                            error.printStackTrace();
                            Toasty.error(context, "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();

                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                // A network failure only closes the dialog; the lists keep their previous state.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("smgt-json-api", "unread-list");
                // Volley calls getParams when it builds the request body, so the user ID is read
                // from the session at send time, not when unReadNotification was called.
                SessionManager sessionManager = new SessionManager(context);
                params.put("current_user", sessionManager.getUserDetails().get("ID"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, context);
    }


    /**
     * Posts "check-status" with the item type, its id and the session's user id; the response body
     * is ignored and only failures are logged.
     */
    public void ReadNotification(final String id, final String type) {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://school.example/school-management-login-page/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("smgt-json-api", "check-status");
                params.put("type", type);
                params.put("type_id", id);
                SessionManager sessionManager = new SessionManager(context);
                params.put("user_id", sessionManager.getUserDetails().get("ID"));
                Log.d(TAG, "" + id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, context);
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity.this.finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    private void dashboard() {
        // Popping with a null name and the inclusive flag empties the whole back stack, which
        // makes the back stack listener hide btnBack and restore the title.
        fragmentManager.popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Profile parsed from the last successful view-profile response; onCreate sets an empty one
     * first.
     */
    EditProfile edit;

    /**
     * Runs only when logged in. Posts "view-profile" for the session's user, subscribes to a
     * messaging topic named after the user's class with spaces removed, for example "Class 5"
     * becomes "Class5", and on status "1" updates email and image.
     */
    public void setprofile() {

       if (session.isLoggedIn()){
            StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://school.example/school-management-login-page/",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String res) {
                            Log.d(TAG, res);
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                String status = jsonObject.getString("status");
                                // The class is read before status is checked, so a response
                                // without resource.class throws here and the catch leaves the
                                // header unchanged.
                                String tClass = jsonObject.getJSONObject("resource").getString("class");
                                FirebaseMessaging.getInstance().subscribeToTopic(tClass.replace(" ", ""));
                                Log.w("Statuswwp", tClass.replace(" ", ""));
                                Log.w("Status", status);
                                if (status.equals("1")) {
                                    String user = jsonObject.getString("resource");
                                    // Only email and image are updated here; the name still
                                    // comes from the session.
                                    edit = parser.getEditprofile(user);
                                    img = edit.getImage();
                                    tv_email.setText(edit.getEmail());
                                    // Unlike changeImage, this load uses Picasso's normal caching.
                                    Picasso.with(HomeActivity.this)
                                            .load(img)
                                            .placeholder(getResources().getDrawable(R.mipmap.ic_school))
                                            .fit()
                                            .centerCrop()
                                            .into(img_user);
                                }

                            } catch (Exception error) {
                                error.printStackTrace();

                            }

                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error: " + error.getMessage());

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // the POST parameters:
                    params.put("smgt-json-api", "view-profile");
                    SessionManager sessionManager = new SessionManager(HomeActivity.this);
                    params.put("user_id", sessionManager.getUserDetails().get("ID"));
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, this);
        }

    }

    @Override
    public void onExpansionUpdate(float expansionFraction) {

    }

    @Override
    public void update(Observable observable, Object o) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void loginClickListener(String username, String password) {

        if (mCustomPopup != null) {
            mCustomPopup.dismiss();
        }
        if (!username.equals("") && !password.equals("")) {
            makeJsonObjectRequest(username, password);
        } else {
            Toasty.info(this, "Blank not allowed!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts "school-login" with the entered credentials. Status "1" makes the returned user the
     * session, stores it locally, records its id in the intent, registers the saved device token
     * for it and refreshes the account list, header and image. Any other status shows the server's
     * message from resource.message; malformed JSON shows an error toast.
     */
    private void makeJsonObjectRequest(final String userName, final String pswrd) {
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                "https://school.example/school-management-login-page/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    Log.w("status", status);
                    if (status.equals("1")) {
                        JSONObject resource = jsonObject.getJSONObject("resource");
                        String displayName = resource.getString("display_name");
                        Log.d("display_name", displayName);
                        String email = resource.getString("email");
                        String image = resource.getString("image");
                        String userId = resource.getString("ID");
                        String role = resource.getString("user_role");
                        String currency = resource.getString("currency");
                        session.createLoginSession(displayName, email, image, userId, currency);

                        if (session.isLoggedIn()) {
                            Toasty.success(getApplicationContext(),"You have successfully logged in",Toast.LENGTH_LONG).show();
                            if (appDataBase != null) {
                                // The stored ID string is parsed to an int, so resource ID "34" is
                                // saved and later looked up as 34.
                                appDataBase.insertUser(Integer.parseInt(userId), displayName, email, image, role, currency);
                            }
                            // onResume rebuilds the session from this extra, so it names the account now signed in
                            getIntent().putExtra("userID", Integer.parseInt(userId));
                            // The token comes from the "token" preferences file under
                            // "refreshedToken"; when none has been saved an empty string is sent.
                            loginPreferences = getSharedPreferences("token", MODE_PRIVATE);
                            String token = loginPreferences.getString("refreshedToken", "");
                            sendRegistrationToServerToken(token, userId);
                            // setView runs again so the account list is rebuilt with the user just
                            // inserted.
                            setView();
                            setProfie();
                            changeImage();
                        }
                    } else {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("resource");
                        String message = jsonObject1.getString("message");
                        Toasty.error(HomeActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException error) {
                    error.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("smgt-json-api", "school-login");
                params.put("username", userName);
                params.put("password", pswrd);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, this);
    }
    /**
     * Posts "update_device" linking the device token to the given user id with device_type "0";
     * the response is only logged and failures are logged too.
     */
    private void sendRegistrationToServerToken(final String token, final String studentId) {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                "https://school.example/school-management-login-page/", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseToken) {
                Log.d(TAG, "onsuccess call");
                Log.d("responseToken", "" + responseToken);
                Log.d("token", "" + token);
                Log.d("Firebase", "token " + FirebaseInstanceId.getInstance().getToken());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("smgt-json-api", "update_device");
                params.put("student_id", studentId);
                params.put("device_token", token);
                params.put("device_type", "0");

                return params;
            }
        };


        AppController.getInstance().addToRequestQueue(jsonObjReq, this);
    }

    @Override
    public void onClick(View view, int position) {
        UserData data = appDataBase.getUserDataByName(usernameList.get(position));
        session.createLoginSession(data.getName(), data.getEmail(), data.getImage(), String.valueOf(data.getId()), data.getCurrency());
        // onResume rebuilds the session from this extra, so it names the chosen account
        getIntent().putExtra("userID", data.getId());
        setProfie();
        setprofile();

    }

}
