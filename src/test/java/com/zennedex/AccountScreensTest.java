package com.zennedex;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zennedex.Fragment.Fragment_EditProfile;
import com.zennedex.Fragment.Fragment_Fee_Payment;
import com.zennedex.Fragment.Fragment_Transport;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in as alice against the test server from SchoolTest and drives the fee, invoice, transport
 * and profile screens through their menu entries. The assertions read the displayed text.
 */
public class AccountScreensTest extends SchoolTest {

    /**
     * Reads the text of one view on a page by its id.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Opens the fee list, waits for both fee rows and checks them. It then clicks a freshly built
     * first row, which opens that fee's invoice on the same page. Both PDF tests start from this
     * state.
     */
    private View invoice(HomeActivity home) {
        View page = open(home, R.id.item_feepayment, Fragment_Fee_Payment.class).getView();
        ListView fees = page.findViewById(R.id.payment_list);
        waitForRows(fees, 2);
        assertEquals("Tuition Fee", rowText(fees, 0, R.id.fee_type));
        assertEquals("$ 200.00", rowText(fees, 0, R.id.fee_due));
        assertEquals("Partially Paid", rowText(fees, 0, R.id.fee_status));
        assertEquals("Not Paid", rowText(fees, 1, R.id.fee_status));
        // getView builds row 0 anew, so this fires the row's own click listener rather than the
        // list's item click.
        fees.getAdapter().getView(0, null, fees).performClick();
        return page;
    }

    @Test
    public void feeOpensItsInvoiceAndWritesItsPdfTwice() throws Exception {
        HomeActivity home = signIn("alice", "alice123");
        View page = invoice(home);
        assertEquals(View.VISIBLE, page.findViewById(R.id.history).getVisibility());
        assertEquals("Greenfield High School", text(page, R.id.school_name));
        // The student's name is followed by a bracketed value from the test data.
        assertEquals("Alice Brown (7)", text(page, R.id.student_name));
        assertEquals("September 01,2026", text(page, R.id.issue_date));
        assertEquals("$ 500.00", text(page, R.id.fee_total));
        // Paid 300 of the 500 total, which leaves the 200 due shown in the first fee row.
        assertEquals("$ 300.00", text(page, R.id.payment_mace));
        ListView history = page.findViewById(R.id.payment_history);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("Cheque", rowText(history, 1, R.id.payment_cheque));
        assertEquals("October 01,2026", rowText(history, 1, R.id.payment_date));
        // Lays out the whole window first, so the next checks cover views that are actually drawn.
        layOut(home.getWindow().getDecorView());
        assertShows(home.getString(R.string.IssueDate), ((ViewGroup) page.findViewById(R.id.issue_date).getParent()).getChildAt(0));
        assertShows("October 01,2026", history.getChildAt(1).findViewById(R.id.payment_date));

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two clicks write two PDFs. The second becomes "Tuition Fee(1).pdf" instead of
        // overwriting the first.
        home.btnPdf1.performClick();
        home.btnPdf1.performClick();
        File first = new File(Environment.getExternalStorageDirectory(), "History/Tuition Fee.pdf");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "History/Tuition Fee(1).pdf").exists());
        PdfReader reader = new PdfReader(first.getPath());
        String text = "";
        // PDF page numbers start at 1, so the loop runs from 1 through getNumberOfPages() and
        // joins the text of every page.
        for (int number = 1; number <= reader.getNumberOfPages(); number++) {
            text += new PdfTextExtractor(reader).getTextFromPage(number);
        }
        assertTrue(text, text.contains("Greenfield High School") && text.contains("Partially Paid") && text.contains("$ 200.00")
                && text.contains("Cheque"));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per written file, so two clicks give two.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void invoicePdfWithoutPermissionAsksAndWritesNothing() {
        HomeActivity home = signIn("alice", "alice123");
        invoice(home);
        // With both storage permissions denied, the click requests them under EXTERNAL_STORAGE and
        // never creates the History folder.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.btnPdf1.performClick();
        assertEquals(Fragment_Fee_Payment.EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "History").exists());
    }

    @Test
    public void transportListsRoutesVehiclesAndDrivers() {
        HomeActivity home = signIn("alice", "alice123");
        ListView routes = open(home, R.id.item_transport, Fragment_Transport.class).getView().findViewById(R.id.list);
        waitForRows(routes, 2);
        assertEquals("North Route", rowText(routes, 0, R.id.route_name));
        // Matches Fragment_Transport's format of registration plus count in brackets.
        assertEquals("IL-4521 (2)", rowText(routes, 0, R.id.vehicle));
        assertEquals("Tom Baker, 555-0171", rowText(routes, 0, R.id.driver));
        assertEquals("25", rowText(routes, 1, R.id.route_fare));
    }

    @Test
    public void profileShowsTheUserAndParents() {
        HomeActivity home = signIn("alice", "alice123");
        View page = open(home, R.id.profile, Fragment_EditProfile.class).getView();
        ListView parents = page.findViewById(R.id.parents_list);
        // The profile loads asynchronously. The parents adapter is set only once the answer has
        // been shown.
        waitFor("the profile", () -> parents.getAdapter() != null);
        assertEquals("Alice Brown", text(page, R.id.profile_name));
        assertEquals("Class 10 A A", text(page, R.id.profile_class));
        assertEquals(2, parents.getAdapter().getCount());
        assertEquals("Mary Brown", rowText(parents, 0, R.id.parents_name));
        assertEquals("Father", rowText(parents, 1, R.id.parents_relation));
    }
}
