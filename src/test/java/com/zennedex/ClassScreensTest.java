/*
 * Robolectric tests that sign in as a fixture user, open several class-related screens of
 * HomeActivity from a drawer item or dashboard tile, and check what each shows against the test
 * server's data. Screens fill their lists after network replies, so every test waits with waitFor
 * or waitForRows before reading rows. Some tests restart the server with edited data and pull to
 * refresh to see new rows appear. Others click row buttons and check the download, toast, PDF
 * file, notification or started activity that follows.
 */
package com.zennedex;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zennedex.Fragment.Fragment_Book;
import com.zennedex.Fragment.Fragment_ClassRoutine;
import com.zennedex.Fragment.Fragment_EditProfile;
import com.zennedex.Fragment.Fragment_Exam;
import com.zennedex.Fragment.Fragment_Homework;
import com.zennedex.Fragment.Fragment_MemberList;
import com.zennedex.Fragment.Fragment_Result;
import com.zennedex.Fragment.Fragment_Subject;
import com.zennedex.Fragment.Fragment_Teacher;
import com.zennedex.Fragment.Fragment_student;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassScreensTest extends SchoolTest {

    /**
     * Usable only once the fragment's view exists; screens whose list has another id, such as
     * member_list or book_list, are read directly instead.
     */
    private static ListView list(android.support.v4.app.Fragment screen) {
        return screen.getView().findViewById(R.id.list);
    }

    @Test
    public void teachersOfTheStudentsClass() {
        HomeActivity home = signIn("alice", "alice123");
        ListView teachers = list(open(home, R.id.item_teacher, Fragment_Teacher.class));
        // The list fills after the server replies, so the test waits for both teachers of the
        // student's class before checking their order by name and email.
        waitForRows(teachers, 2);
        assertEquals("John Smith", rowText(teachers, 0, R.id.teacher_name));
        assertEquals("jones@school.test", rowText(teachers, 1, R.id.teacher_email));
    }

    @Test
    public void studentsListShowsTheOwnRowButtonThatOpensTheProfile() {
        HomeActivity home = signIn("bob", "bob123");
        ListView students = list(open(home, R.id.item_student, Fragment_student.class));
        waitForRows(students, 2);
        assertEquals("Alice Brown", rowText(students, 0, R.id.name_student));
        assertEquals("7", rowText(students, 0, R.id.roll_student));
        // getView with a null convertView builds a fresh row, so the visibility seen is the
        // adapter's choice for that row: the pp view is hidden on another student's row and shown
        // on the signed-in student's own row 1.
        assertEquals(View.INVISIBLE, students.getAdapter().getView(0, null, students).findViewById(R.id.pp).getVisibility());
        View own = students.getAdapter().getView(1, null, students).findViewById(R.id.pp);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.performClick();
        // The profile opens through a fragment transaction, so the content_home container is
        // polled rather than checked at once.
        waitFor("the profile", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_home) instanceof Fragment_EditProfile);
    }

    @Test
    public void memberListShowsClassAndRollAndRefreshes() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.memberlist, Fragment_MemberList.class).getView();
        ListView members = page.findViewById(R.id.member_list);
        waitForRows(members, 2);
        assertEquals("Class 10 A", rowText(members, 1, R.id.class_student));
        assertEquals("3", rowText(members, 1, R.id.roll_student));
        // The lambda adds another user in the same class to the server's data, so a refresh should
        // grow the list from two rows to three, with the new user last at index 2.
        restartServer(data -> ((ArrayNode) data.get("users")).addObject().put("ID", "104").put("display_name", "Dave Black")
                .put("class", "Class 10 A").put("roll_no", "9").put("email", "dave@school.test").put("image", "/files/dave.png"));
        // The refresh goes through the SwipeRefreshLayout rather than reopening the screen, so the
        // reload must land in the same ListView.
        pullToRefresh((SwipeRefreshLayout) page.findViewById(R.id.activity_main_swipe_refresh_layout));
        waitForRows(members, 3);
        assertEquals("Dave Black", rowText(members, 2, R.id.name_student));
    }

    @Test
    public void subjectSyllabusIsQueuedOrReportedMissing() {
        HomeActivity home = signIn("alice", "alice123");
        ListView subjects = list(open(home, R.id.item_subject, Fragment_Subject.class));
        waitForRows(subjects, 2);
        assertEquals("Mathematics", rowText(subjects, 0, R.id.subject_name));
        assertEquals("Mat", rowText(subjects, 0, R.id.subject_name1));
        assertEquals("John Smith", rowText(subjects, 0, R.id.subject_t_n));
        // Clicking the syllbus view of a subject that has a file should queue exactly one
        // DownloadManager request, which the shadow records instead of downloading.
        subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.syllbus).performClick();
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The file path from the server data is resolved against the school.server base URL.
        assertEquals(System.getProperty("school.server") + "/files/maths-syllabus.txt", request.getUri().toString());
        // Only the suffix is checked because the storage root depends on the environment; the file
        // keeps its server name inside the public Downloads directory.
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/maths-syllabus.txt"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        // The second subject has no syllabus, so its click must show a toast and leave the request
        // count at one.
        subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.syllbus).performClick();
        assertEquals("Syllabus Are Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void classRoutineListsTheWeekDayByDay() {
        HomeActivity home = signIn("alice", "alice123");
        ListView routine = list(open(home, R.id.item_class_routine, Fragment_ClassRoutine.class));
        // Day names and indented slot lines are plain strings in one flat list, so the seven rows
        // count headers and slots together, and getItem returns the string itself.
        waitForRows(routine, 7);
        assertEquals("Monday", routine.getAdapter().getItem(0));
        // A slot line is indented four spaces, then comes the time range, three spaces, the
        // subject and the teacher in parentheses.
        assertEquals("    09:00 - 09:45   Mathematics (John Smith)", routine.getAdapter().getItem(1));
        assertEquals("Wednesday", routine.getAdapter().getItem(3));
        assertEquals("Friday", routine.getAdapter().getItem(5));
    }

    @Test
    public void examsOfTheStudentsClass() {
        HomeActivity home = signIn("alice", "alice123");
        ListView exams = list(open(home, R.id.exam, Fragment_Exam.class));
        waitForRows(exams, 2);
        assertEquals("Mid Term", rowText(exams, 0, R.id.exam_title));
        assertEquals("2026-10-05 - 2026-10-09", rowText(exams, 0, R.id.exam_date));
        assertEquals("All chapters", rowText(exams, 1, R.id.exam_comment));
    }

    @Test
    public void examResultShowsTheChosenExamAndWritesItsPdf() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.result, Fragment_Result.class).getView();
        Spinner spinner = page.findViewById(R.id.spnSubject);
        ListView subjects = page.findViewById(R.id.resultsubject_list);
        // The spinner and the subject list get their adapters only once the exams arrive, so both
        // are null until then.
        waitFor("the exams", () -> spinner.getAdapter() != null && subjects.getAdapter() != null);
        assertEquals(2, spinner.getAdapter().getCount());
        // With nothing chosen yet, the first exam's figures are shown: 163 marks and a GPA of 4.5.
        assertEquals("163", ((TextView) page.findViewById(R.id.marks_availble)).getText().toString());
        assertEquals("4.5", ((TextView) page.findViewById(R.id.marks_gpa)).getText().toString());

        // Choosing the second exam reloads asynchronously, so the test waits for its total of 158
        // before reading the other fields.
        spinner.setSelection(1);
        waitFor("the final", () -> "158".equals(((TextView) page.findViewById(R.id.marks_availble)).getText().toString()));
        assertEquals("200", ((TextView) page.findViewById(R.id.marks_total)).getText().toString());
        assertEquals("Pass", ((TextView) page.findViewById(R.id.fail)).getText().toString());
        assertEquals("B", rowText(subjects, 1, R.id.result_grade));
        // Laying out the window lets assertShows check the new values on laid-out views, not just
        // the text that was set.
        layOut(home.getWindow().getDecorView());
        assertShows("158", page.findViewById(R.id.marks_availble));
        assertShows("Pass", page.findViewById(R.id.fail));

        // Permissions are granted first; without them the button asks for them instead, as the
        // next test checks.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.btnPdf.performClick();
        // The PDF is named after the chosen exam's title, so Final.pdf proves the selection was
        // written rather than the first exam.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Exam_Result/Final.pdf");
        assertTrue(pdf.exists());
        // Reading page 1 back checks the content as well as the file: exam title, a subject, its
        // mark of 92 and the total of 158.
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Final") && text.contains("Mathematics") && text.contains("92") && text.contains("158"));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void resultPdfWithoutPermissionAsksAndWritesNothing() {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.result, Fragment_Result.class).getView();
        waitFor("the exams", () -> ((Spinner) page.findViewById(R.id.spnSubject)).getAdapter() != null);
        // With both permissions denied, the click must request them instead of writing.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.btnPdf.performClick();
        // the fragment asks, so the activity sees the request code with the fragment's index above it
        assertEquals(Fragment_Result.EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestCode & 0xffff);
        // The first exam is still selected here, so Mid Term.pdf is the file a write would have
        // made.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Exam_Result/Mid Term.pdf").exists());
    }

    @Test
    public void examWithoutMarksShowsNoOtherExamsResultNorItsPdf() {
        HomeActivity home = signIn("bob", "bob123");
        View page = open(home, R.id.result, Fragment_Result.class).getView();
        Spinner spinner = page.findViewById(R.id.spnSubject);
        // For this student, 89 marks on the first exam shows the load has finished; waiting on the
        // adapter alone could read the labels too early.
        waitFor("the exams", () -> spinner.getAdapter() != null && "89".equals(((TextView) page.findViewById(R.id.marks_availble)).getText().toString()));
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Fail", ((TextView) page.findViewById(R.id.fail)).getText().toString());

        // The second exam has no marks for this student, and the PDF button must then write no
        // file for either exam.
        spinner.setSelection(1);
        layOut(home.getWindow().getDecorView());
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.btnPdf.performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Exam_Result/Final.pdf").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Exam_Result/Mid Term.pdf").exists());
    }

    @Test
    public void homeworkOpensItsDetail() {
        HomeActivity home = signIn("alice", "alice123");
        RecyclerView homework = open(home, R.id.circleImageView2, Fragment_Homework.class).getView().findViewById(R.id.recycler_view);
        waitFor("the homework", () -> homework.getAdapter().getItemCount() == 2);
        layOut(homework);
        // findViewHolderForAdapterPosition returns null before layout, which is why layOut runs
        // first.
        View row = homework.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Book review", ((TextView) row.findViewById(R.id.exam_title)).getText().toString());
        row.performClick();
        // Robolectric records started activities without launching them, so the detail screen is
        // built by hand from the captured intent carrying homework_id 42.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("42", detail.getStringExtra("homework_id"));
        Detail_Activity screen = Robolectric.buildActivity(Detail_Activity.class, detail).setup().get();
        // The detail screen fetches the homework by id after it is created, so its fields are
        // polled.
        waitFor("the homework detail", () -> "Book review".equals(((TextView) screen.findViewById(R.id.hw_title)).getText().toString()));
        assertEquals("English", ((TextView) screen.findViewById(R.id.hw_subject)).getText().toString());
        assertEquals("2026-11-12 - 2026-11-26", ((TextView) screen.findViewById(R.id.hw_dates)).getText().toString());
        assertEquals("Review a novel of your choice in 500 words.", ((TextView) screen.findViewById(R.id.hw_content)).getText().toString());
    }

    @Test
    public void homeworkRefreshShowsHomeworkAddedSince() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.circleImageView2, Fragment_Homework.class).getView();
        RecyclerView homework = page.findViewById(R.id.recycler_view);
        waitFor("the homework", () -> homework.getAdapter().getItemCount() == 2);
        // The lambda appends a homework entry to the class's homework array in the server data, so
        // a refresh should take the count from two to three.
        restartServer(data -> ((ArrayNode) data.get("classes").get("Class 10 A").get("homework")).addObject().put("id", "43")
                .put("title", "Poem").put("subject", "English").put("create_date", "2026-12-01")
                .put("submition_date", "2026-12-08").put("content", "Learn the poem."));
        pullToRefresh(page.findViewById(R.id.activity_main_swipe_refresh_layout1));
        waitFor("the new homework", () -> homework.getAdapter().getItemCount() == 3);
    }

    @Test
    public void homeworkRefusedByTheServerIsReportedNotCrashed() throws Exception {
        // The edit runs before sign-in so the third user's session carries the changed class; the
        // test expects the server to refuse homework for that class.
        restartServer(data -> ((ObjectNode) data.get("users").get(2)).put("class", "Class 8 C"));
        HomeActivity home = signIn("carol", "carol123");
        RecyclerView homework = open(home, R.id.circleImageView2, Fragment_Homework.class).getView().findViewById(R.id.recycler_view);
        // String.valueOf turns a missing toast into the text null, which does not start with
        // Error, so polling goes on instead of throwing.
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        assertEquals(0, homework.getAdapter().getItemCount());
    }

    @Test
    public void booksOfTheLibrary() {
        HomeActivity home = signIn("alice", "alice123");
        ListView books = open(home, R.id.booklist, Fragment_Book.class).getView().findViewById(R.id.book_list);
        waitForRows(books, 3);
        assertEquals("Pride and Prejudice", rowText(books, 1, R.id.book_name));
        assertEquals("Jane Austen", rowText(books, 1, R.id.book_author));
        layOut(home.getWindow().getDecorView());
        // getChildAt sees only laid-out children, so the window is laid out before the second
        // book's category is read.
        assertShows("Novel", books.getChildAt(1).findViewById(R.id.book_category));
    }
}
