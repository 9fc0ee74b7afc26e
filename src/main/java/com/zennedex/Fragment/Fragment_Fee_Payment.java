/*
 * Loads the logged-in user's fee records with a Volley form POST, shows them in a list, and turns
 * one chosen record into an on-screen invoice and, on request, a PDF file. setview fetches and
 * parses the records into an adapter that receives this fragment. openFragment swaps the list
 * panel for the invoice panel, fills it from one FeePaymentItem and arms the host's PDF button.
 * That button checks storage permissions, then createPdf writes stacked iText tables into a new
 * file under a History folder and sendNotification posts a notification that opens it. The host
 * must be HomeActivity, and the progress dialog made in setview is reused by the PDF button.
 */
package com.zennedex.Fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.FeePayment_Adapter;
import com.zennedex.Adapter.PaymentHistory_Adapter;
import com.zennedex.Bean.FeePaymentItem;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import com.zennedex.Util.ListViewSize;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Lives inside HomeActivity and drives that activity's toolbar buttons and title as well as its
 * own two panels: the fee list and the invoice.
 */
public class Fragment_Fee_Payment extends Fragment {
    private TextView issue_date, issue_status;
    /**
     * Host activity, set in onAttach before any view is built; it supplies the toolbar buttons,
     * the title setter, the toast context and the request queue tag.
     */
    private HomeActivity aContext;
    private TextView fee_dueamount;
    private TextView payment_mace;
    private TextView sub_total;
    private TextView terms;
    private TextView fee_total;
    private TextView address;
    private TextView contact_number;
    private TextView student_name;
    private TextView school_name;
    private TextView school_address;
    private TextView state;
    /**
     * lv lists the fee records; lv_payment lists the payment history of the record shown in the
     * invoice.
     */
    private ListView lv, lv_payment;
    /**
     * l1 is the fee list panel and l2 the invoice panel; openFragment hides l1 and shows l2, and
     * this class never switches them back.
     */
    private LinearLayout l2, l1;
    private SwipeRefreshLayout refreshLayout;
    private String TAG = Fragment_Fee_Payment.class.getSimpleName();
    private JsonParser parser;
    /**
     * Replaced as a whole by each successful response rather than appended to.
     */
    private ArrayList<FeePaymentItem> feePaymentItems;
    /**
     * A new dialog is made on every setview call; the PDF click handler shows whichever one is
     * current, and createPdf dismisses it once the output path passes its folder check.
     */
    private ProgressDialog dialog;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int EXTERNAL_STORAGE = 4;
    private ImageView arroe_left, arrow_right;
    @Nullable
    private Button btn_view;
    private int i=0;

    /**
     * Both storage permissions are checked together; any that are missing are requested in one
     * call.
     */
    String[] ExternalStorage = {WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE,};

    /**
     * Turns dashes into slashes so the Date(String) constructor can parse a year-month-day string,
     * then formats it as full month name, day, comma and year in the device locale. A null date
     * throws at replaceAll, and text that Date(String) cannot parse throws
     * IllegalArgumentException.
     */
    public String mFormat(@NonNull String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM dd,yyyy", Locale.getDefault());
        Date dt1 = new Date(date.replaceAll("-", "/"));
        return sdf1.format(dt1);

    }

    @Override
    public void onAttach(Activity activity)  {
        super.onAttach(activity);
        if (!(activity instanceof HomeActivity)) {
            throw new ClassCastException();
        }
        aContext = (HomeActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aContext.setActionBarTitle(getResources().getString(R.string.FeesPayment));

    }

    /**
     * Binds every view, hides all four toolbar buttons and starts the first load. setview is
     * called before the view is returned, so the request's listeners can rely on refreshLayout and
     * lv already being assigned.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_paymentlistview, container, false);
        parser = new JsonParser(aContext);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_rec);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        // Pull to refresh simply repeats the full load, which makes a new progress dialog and a
        // new request each time.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setview();
            }
        });
        lv = (ListView) v.findViewById(R.id.payment_list);
        lv_payment = (ListView) v.findViewById(R.id.payment_history);
        l1 = (LinearLayout) v.findViewById(R.id.payment_view);
        l2 = (LinearLayout) v.findViewById(R.id.history);
        issue_date = (TextView) v.findViewById(R.id.issue_date);
        issue_status = (TextView) v.findViewById(R.id.issue_status);
        school_address = (TextView) v.findViewById(R.id.Address);
        school_name = (TextView) v.findViewById(R.id.school_name);
        student_name = (TextView) v.findViewById(R.id.student_name);
        contact_number = (TextView) v.findViewById(R.id.contact_number);
        address = (TextView) v.findViewById(R.id.address);
        fee_total = (TextView) v.findViewById(R.id.fee_total);
        terms = (TextView) v.findViewById(R.id.terms);
        sub_total = (TextView) v.findViewById(R.id.sub_total);
        payment_mace = (TextView) v.findViewById(R.id.payment_mace);
        fee_dueamount = (TextView) v.findViewById(R.id.fee_dueamount);
        state=(TextView) v.findViewById(R.id.state);
        // All toolbar buttons start hidden; btnPdf1 is shown again only when an invoice is opened.
        aContext.btnPdf1.setVisibility(View.GONE);
        aContext.btnPdf.setVisibility(View.GONE);
        aContext.btngride.setVisibility(View.GONE);
        aContext.btnlist.setVisibility(View.GONE);
        parser = new JsonParser(aContext);
        // Empty list until the first response arrives and replaces it.
        feePaymentItems = new ArrayList<>();
        setview();
        return v;
    }

    /**
     * Shows a blocking progress dialog and posts a form request. On success the body is parsed
     * into fee items and bound to lv; on a network error the reply is only logged and the old
     * adapter stays. Both paths stop the swipe spinner and dismiss the dialog, so neither can be
     * left on screen after a reply.
     */
    public void setview() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        StringRequest feepayment_list = new StringRequest(Request.Method.POST, "https://school-api.example/school-management-login-page/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Volley delivers replies on the main thread, so the views can be touched directly
                // here.
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
                try {
                    // A parse failure lands in the catch below, which shows the message in an
                    // error toast and leaves the list as it was.
                    feePaymentItems = parser.getFeepayment(response);
                    // The adapter is handed this fragment, which gives the row code a way to call
                    // back into it, for example to open a record.
                    lv.setAdapter(new FeePayment_Adapter(aContext, feePaymentItems, Fragment_Fee_Payment.this));
                    // Called only after setAdapter so that it works on the newly bound items.
                    ListViewSize.getListViewSize(lv);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toasty.error(aContext, "Error: " + exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                refreshLayout.setRefreshing(false);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("smgt-json-api", "fee-type-listing");
                params.put("current_user", new SessionManager(getActivity()).getUserDetails().get("ID"));
                return params;
            }
        };
        // Queued through the app-wide singleton with the activity passed along; the listeners
        // above run later, when the reply comes back.
        AppController.getInstance().addToRequestQueue(feepayment_list, aContext);
    }


    /**
     * Returns true only when both storage permissions are already granted. Otherwise it requests
     * just the missing ones and returns false, so the caller skips the export; after the user
     * grants them the export does not start by itself and the button has to be pressed again.
     */
    public boolean checkExternalPermissions() {

        List<String> permissionsNeeded = new ArrayList<>();

        for (String perm : ExternalStorage) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(perm);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            // The list is copied into a String array sized to match, which is the form
            // requestPermissions accepts.
            ActivityCompat.requestPermissions(aContext, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("AAAAAAAA", "AAAAAAAAAA");
        switch (requestCode) {

            case EXTERNAL_STORAGE:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                break;
        }

    }

    /**
     * Shows one fee record as an invoice. It switches the title and panels, writes the record's
     * fields into the invoice views with the session currency before each amount, binds its
     * payment history and resizes that list. It then points the PDF button at this record; each
     * call replaces the earlier listener, so the button always exports the record opened last.
     */
    public void openFragment(FeePaymentItem feePaymentItem) {
        aContext.btnPdf1.setVisibility(View.VISIBLE);

        aContext.setActionBarTitle(getResources().getString(R.string.Invoice));
        l1.setVisibility(View.GONE);
        l2.setVisibility(View.VISIBLE);
        // State and country are joined with a comma, the same form the PDF's bill-to block uses.
        state.setText(feePaymentItem.getStd_state_name() + "," + feePaymentItem.getStd_country_name());
        // mFormat throws if paid-by date is null or unparseable, and that would stop the invoice
        // from being filled in past this line.
        issue_date.setText(mFormat(feePaymentItem.getPaid_by_date()));
        issue_status.setText(feePaymentItem.getPaymentStatus());
        school_name.setText(feePaymentItem.getSmgtSchoolName());
        school_address.setText(feePaymentItem.getSmgtSchoolAddress());
        student_name.setText(feePaymentItem.getStdNameNumber());
        contact_number.setText(feePaymentItem.getSmgtContactNumber());
        address.setText(feePaymentItem.getStdAddress() + "," + feePaymentItem.getStdZipCode());
        // Total and subtotal both show the record's amount; paid and due come from their own
        // getters.
        fee_total.setText(new SessionManager(getActivity()).getCurrency() + " " + feePaymentItem.getAmount());
        terms.setText(feePaymentItem.getFeeType());
        sub_total.setText(new SessionManager(getActivity()).getCurrency() + " " + feePaymentItem.getAmount());
        payment_mace.setText(new SessionManager(getActivity()).getCurrency() + " " + feePaymentItem.getFeesPaidAmount());
        fee_dueamount.setText(new SessionManager(getActivity()).getCurrency() + " " + feePaymentItem.getDueamount());
        // The history list needs a height reset after binding, just as the fee list does in
        // setview.
        lv_payment.setAdapter(new PaymentHistory_Adapter(getActivity(), feePaymentItem.getHistry(), Fragment_Fee_Payment.this));
        ListViewSize.getListViewSize(lv_payment);
        aContext.btnPdf1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When permissions are missing nothing is exported on this click; the request
                // dialog appears instead.
                if (checkExternalPermissions()) {
                    // The dialog is the one made by the latest setview call; createPdf dismisses
                    // it only on the branch where the path passes its check.
                    dialog.show();
                    createPdf(feePaymentItem);
                }

            }
        });

    }

    /**
     * Notification objects kept as fields and overwritten by every sendNotification call.
     */
    NotificationManager manager;
    NotificationCompat.Builder notification;
    Intent resultIntent;
    PendingIntent pIntent;
    TaskStackBuilder stackBuilder;


    /**
     * Makes sure the History folder exists, picks an unused file name from the fee type, refuses
     * any path that resolves outside that folder, then writes the invoice as a stack of tables,
     * posts a notification and shows a toast. The File is returned whether or not writing
     * succeeded.
     */
    public File createPdf(FeePaymentItem item) {

        com.itextpdf.text.Document document = new com.itextpdf.text.Document();
        // History folder at the root of external storage; mkdirs returns false when the folder
        // already exists, and that result is not needed.
        File tempfile = new File(Environment.getExternalStorageDirectory().toString() + "/History");

        tempfile.mkdirs();
        String path = tempfile.toString();
        // pick a file name that is not taken yet
        int c = 1;
        // Example: with a fee type X, if X.pdf exists it tries X(1).pdf, then X(2).pdf and so on
        // until a name is free; c stops below Integer.MAX_VALUE, so the loop cannot overflow.
        File file = new File(path, item.getFeeType()+".pdf");
        while (file.exists() && c < Integer.MAX_VALUE) {
            file = new File(path, item.getFeeType()+"("+c+")"+".pdf");
            c++;
        }

        String filelocation = file.toString();
        String name = item.getFeeType();

        // The fee type comes from the server reply and goes into the file name, so a value holding
        // path segments such as ../ could resolve elsewhere; isInsideFolder stops the write in
        // that case.
        if (filelocation == null || !isInsideFolder(tempfile, file)) {
            Toasty.success(aContext, "Download Faild!!!",
                    Toast.LENGTH_SHORT).show();

        } else {
            dialog.dismiss();
            try {
                // The writer must be bound to the file stream before open, so that everything
                // added afterwards is written to the file.
                PdfWriter.getInstance(document, new FileOutputStream(file));

                document.open();
                int i = 0;

                // Four Helvetica fonts: gray 20 for body values, dark gray 23 for block titles,
                // bold dark gray 25 for headings and dark gray 20 for the row labels.
                com.itextpdf.text.Font smalBold = FontFactory.getFont("helvetica", 20, BaseColor.GRAY);
                com.itextpdf.text.Font h2 = FontFactory.getFont("helvetica", 23, BaseColor.DARK_GRAY);
                com.itextpdf.text.Font h1 = FontFactory.getFont("helvetica", 25, com.itextpdf.text.Font.BOLD, BaseColor.DARK_GRAY);
                com.itextpdf.text.Font text = FontFactory.getFont("helvetica", 20, BaseColor.DARK_GRAY);


                // Top row: one borderless cell holding a centred paragraph.
                PdfPTable table1 = new PdfPTable(1);
                // setWidths values are relative, so a single value gives the one column the whole
                // table width.
                table1.setWidths(new float[]{800});
                PdfPCell cell3 = new PdfPCell();
                Paragraph paragraph = new Paragraph("ssss");
                paragraph.setAlignment(Element.ALIGN_CENTER);
                cell3.addElement(paragraph);
                cell3.setBorderWidthTop(0f);
                cell3.setBorderWidthBottom(0f);
                cell3.setBorderWidthLeft(0f);//left border
                cell3.setBorderWidthRight(0f);

                // Logo row with three equal columns; the outer cells stay empty and borderless so
                // the image cell sits in the centre.
                PdfPTable table = new PdfPTable(3);
                table.setWidths(new float[]{250, 250, 250});
                com.itextpdf.text.Image signature = null;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bundled drawable is decoded and re-encoded as JPEG at full quality into
                // memory, because Image.getInstance here reads image bytes.
                Bitmap bit = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.school);
                bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                try {
                    signature = com.itextpdf.text.Image.getInstance(bos.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                signature.setAlignment(Element.ALIGN_CENTER);
                // A copy of the image is given to the cell event, which paints it when the cell is
                // laid out.
                com.itextpdf.text.Image image2 = com.itextpdf.text.Image.getInstance(signature);
                PdfPCell leftCell = new PdfPCell();
                leftCell.setBorderWidth(0f);


                PdfPCell imageCell = new PdfPCell();
                // The image is drawn by the cell event instead of being added as content, so it is
                // placed at the cell's corner at its own size rather than fitted into the cell.
                imageCell.setCellEvent(new ImageBackgroundEvent(image2));
                imageCell.setBorderWidthTop(0f);
                imageCell.setBorderWidthLeft(0f);//left border
                imageCell.setBorderWidthRight(0f);
                imageCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                // Fixed height of 100 points keeps the logo row the same size whatever the image
                // is.
                imageCell.setFixedHeight(100);

                PdfPCell rightCell = new PdfPCell();

                rightCell.setBorderWidth(0f);

                // School name as a centred bold heading, with 20 points of space above it.
                PdfPTable table4 = new PdfPTable(1);
                table4.setSpacingBefore(20f);
                table4.setWidths(new float[]{800});
                PdfPCell schoolCell = new PdfPCell();
                paragraph = new Paragraph(item.getSmgtSchoolName(), h1);
                paragraph.setAlignment(Element.ALIGN_CENTER);
                schoolCell.addElement(paragraph);
                schoolCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                schoolCell.setBorderWidthBottom(0f);
                schoolCell.setBorderWidthRight(0f);
                schoolCell.setBorderWidthLeft(0f);
                schoolCell.setBorderWidthTop(0f);

                // Issue date row: label on the left, formatted date right-aligned on the right,
                // with 50 points of space above; {400, 400} means two equal halves.
                PdfPTable table3 = new PdfPTable(2);
                table3.setSpacingBefore(50f);
                table3.setWidths(new float[]{400, 400});
                PdfPCell issueDateCell = new PdfPCell();
                Paragraph paragraph1 = new Paragraph(getResources().getString(R.string.IssueDate), text);
                paragraph1.setAlignment(Element.ALIGN_LEFT);
                issueDateCell.addElement(paragraph1);
                issueDateCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                issueDateCell.setBorderWidthBottom(0f);
                issueDateCell.setBorderWidthLeft(0f);
                issueDateCell.setBorderWidthRight(0f);


                PdfPCell issueDateValueCell = new PdfPCell();
                // Same date formatting as the on-screen invoice, so a bad date fails here as well
                // and is not among the exceptions caught below.
                paragraph1 = new Paragraph(mFormat(item.getPaid_by_date()), text);
                paragraph1.setAlignment(Element.ALIGN_RIGHT);
                issueDateValueCell.addElement(paragraph1);
                issueDateValueCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                issueDateValueCell.setBorderWidthBottom(0f);
                issueDateValueCell.setBorderWidthRight(0f);

                issueDateValueCell.setBorderWidthLeft(0f);


                // Status row, drawn with a light gray bottom border and 10 points of bottom
                // padding.
                PdfPTable table5 = new PdfPTable(2);
                table5.setWidths(new float[]{400, 400});

                PdfPCell statusCell = new PdfPCell();
                paragraph1 = new Paragraph(getResources().getString(R.string.Status), text);
                paragraph1.setAlignment(Element.ALIGN_TOP);
                statusCell.setBorderWidthTop(0f);
                statusCell.setBorderWidthLeft(0f);
                statusCell.setBorderWidthRight(0f);
                statusCell.setBorderColorBottom(BaseColor.LIGHT_GRAY);
                statusCell.setPaddingBottom(10);
                statusCell.addElement(paragraph1);


                PdfPCell statusValueCell = new PdfPCell();
                paragraph1 = new Paragraph(item.getPaymentStatus(), text);
                paragraph1.setAlignment(Element.ALIGN_RIGHT);
                statusValueCell.setBorderWidthTop(0f);
                statusValueCell.setBorderWidthLeft(0f);
                statusValueCell.setBorderWidthRight(0f);
                statusValueCell.setBorderColorBottom(BaseColor.LIGHT_GRAY);
                statusValueCell.setPaddingBottom(10);
                statusValueCell.addElement(paragraph1);

                // Two address blocks side by side: payment-to holds the school's name, address and
                // phone on the left, and bill-to holds the student's details right-aligned on the
                // right.
                PdfPTable table6 = new PdfPTable(2);
                table6.setWidths(new float[]{400, 400});
                PdfPCell paymentToCell = new PdfPCell();
                Paragraph title5 = new Paragraph(getResources().getString(R.string.PaymentTo), h2);
                Paragraph schoolName = new Paragraph(item.getSmgtSchoolName(), smalBold);

                Paragraph address = new Paragraph(item.getSmgtSchoolAddress(), smalBold);


                Paragraph number = new Paragraph(item.getSmgtContactNumber(), smalBold);

                title5.setAlignment(Element.ALIGN_TOP);
                schoolName.setAlignment(Element.ALIGN_TOP);
                address.setAlignment(Element.ALIGN_TOP);
                number.setAlignment(Element.ALIGN_TOP);
                paymentToCell.setBorderWidth(0f);
                paymentToCell.setPadding(10);
                paymentToCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                paymentToCell.addElement(title5);
                paymentToCell.addElement(schoolName);
                paymentToCell.addElement(address);
                paymentToCell.addElement(number);

                PdfPCell billToCell = new PdfPCell();
                Paragraph title6 = new Paragraph(getResources().getString(R.string.BillTo), h2);
                Paragraph name2 = new Paragraph(item.getStdNameNumber(), smalBold);
                Paragraph address2 = new Paragraph(item.getStdAddress() + "," + item.getStdZipCode(), smalBold);
                // Same state, country pairing as the on-screen invoice.
                Paragraph number2 = new Paragraph(item.getStd_state_name() + "," + item.getStd_country_name(), smalBold);
                title6.setAlignment(Element.ALIGN_RIGHT);
                name2.setAlignment(Element.ALIGN_RIGHT);
                address2.setAlignment(Element.ALIGN_RIGHT);
                number2.setAlignment(Element.ALIGN_RIGHT);
                billToCell.setBorderWidth(0f);
                billToCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                billToCell.addElement(title6);
                billToCell.addElement(name2);
                billToCell.addElement(address2);
                billToCell.addElement(number2);
                billToCell.setPadding(10);

                // Fee line with labels in the left cell and values in the right, each cell
                // stacking three paragraphs.
                PdfPTable table7 = new PdfPTable(2);
                table7.setWidths(new float[]{400, 400});
                PdfPCell feeTitleCell = new PdfPCell();

                Paragraph col = new Paragraph(getResources().getString(R.string.No), smalBold);

                Paragraph col1 = new Paragraph(getResources().getString(R.string.FeesType), smalBold);
                Paragraph col2 = new Paragraph(getResources().getString(R.string.Total), smalBold);

                col.setAlignment(Paragraph.ALIGN_TOP);
                col1.setAlignment(Paragraph.ALIGN_TOP);
                col2.setAlignment(Paragraph.ALIGN_TOP);
                feeTitleCell.setBorderWidthLeft(0f);
                feeTitleCell.setBorderWidthRight(0f);
                feeTitleCell.setBorderWidthBottom(0f);
                feeTitleCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                feeTitleCell.addElement(col);
                feeTitleCell.addElement(col1);
                feeTitleCell.addElement(col2);
                feeTitleCell.setPadding(10);

                PdfPCell feeValueCell = new PdfPCell();

                // The item number is always 001, since each invoice holds exactly one fee.
                Paragraph col_3 = new Paragraph("001", smalBold);
                Paragraph col_4 = new Paragraph(item.getFeeType(), smalBold);
                Paragraph col_5 = new Paragraph(new SessionManager(getActivity()).getCurrency() + " " + item.getAmount(), smalBold);
                col_3.setAlignment(Paragraph.ALIGN_RIGHT);
                col_4.setAlignment(Paragraph.ALIGN_RIGHT);
                col_5.setAlignment(Paragraph.ALIGN_RIGHT);

                feeValueCell.setBorderWidthLeft(0f);
                feeValueCell.setBorderWidthRight(0f);
                feeValueCell.setBorderWidthBottom(0f);
                feeValueCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                feeValueCell.addElement(col_3);
                feeValueCell.addElement(col_4);
                feeValueCell.addElement(col_5);
                feeValueCell.setPadding(10);


                // Amounts block with subtotal, paid and due; the values come from the same getters
                // openFragment uses, with the same currency prefix.
                PdfPTable table8 = new PdfPTable(2);
                table8.setWidths(new float[]{400, 400});
                PdfPCell amountTitleCell = new PdfPCell();
                Paragraph p_qty = new Paragraph(getResources().getString(R.string.Subtotal), smalBold);
                Paragraph p_price = new Paragraph(getResources().getString(R.string.PaymentMace), smalBold);
                Paragraph p_subtotal = new Paragraph(getResources().getString(R.string.DueAmount), smalBold);
                p_qty.setAlignment(Paragraph.ALIGN_TOP);
                p_price.setAlignment(Paragraph.ALIGN_TOP);
                p_subtotal.setAlignment(Paragraph.ALIGN_TOP);
                amountTitleCell.setBorderWidthLeft(0f);
                amountTitleCell.setBorderWidthRight(0f);
                amountTitleCell.setBorderWidthBottom(0f);
                amountTitleCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                amountTitleCell.addElement(p_qty);
                amountTitleCell.addElement(p_price);
                amountTitleCell.addElement(p_subtotal);
                amountTitleCell.setPadding(10);

                PdfPCell amountValueCell = new PdfPCell();
                Paragraph p_qty1 = new Paragraph(new SessionManager(getActivity()).getCurrency() + " " + item.getAmount(), smalBold);
                Paragraph p_price1 = new Paragraph(new SessionManager(getActivity()).getCurrency() + " " + item.getFeesPaidAmount(), smalBold);
                Paragraph p_subtotal1 = new Paragraph(new SessionManager(getActivity()).getCurrency() + " " + item.getDueamount(), smalBold);

                p_qty1.setAlignment(Paragraph.ALIGN_RIGHT);
                p_price1.setAlignment(Paragraph.ALIGN_RIGHT);
                p_subtotal1.setAlignment(Paragraph.ALIGN_RIGHT);
                amountValueCell.setBorderWidthLeft(0f);
                amountValueCell.setBorderWidthRight(0f);
                amountValueCell.setBorderWidthBottom(0f);
                amountValueCell.setBorderColorTop(BaseColor.LIGHT_GRAY);
                amountValueCell.addElement(p_qty1);
                amountValueCell.addElement(p_price1);
                amountValueCell.addElement(p_subtotal1);
                amountValueCell.setPadding(10);

                // Centred heading above the payment history rows.
                PdfPTable table9 = new PdfPTable(1);
                table9.setWidths(new float[]{800});
                PdfPCell historyCell = new PdfPCell();
                Paragraph paragraph2 = new Paragraph(getResources().getString(R.string.PaymentHistory), h1);
                paragraph2.setAlignment(Element.ALIGN_CENTER);
                historyCell.addElement(paragraph2);
                historyCell.setBorderWidthLeft(0f);
                historyCell.setBorderWidthRight(0f);
                historyCell.setBorderWidthBottom(0f);
                historyCell.setBorderColorTop(BaseColor.LIGHT_GRAY);


                // One row per history entry, with the raw paid-by date above the payment method on
                // the left and the amount on the right; an empty history adds no rows.
                PdfPTable table10 = new PdfPTable(2);
                table10.setWidths(new float[]{400, 400});


                // This i is the local declared earlier in the method, not the field of the same
                // name.
                for (i = 0; i < item.getHistry().size(); i++) {

                    String date = item.getHistry().get(i).getPaidByDate();
                    String no = item.getHistry().get(i).getPaymentMethod();
                    String amount = new SessionManager(getActivity()).getCurrency() + " " + item.getHistry().get(i).getAmount();
                    PdfPCell dateCell = new PdfPCell();
                    Paragraph day = new Paragraph(date, smalBold);
                    Paragraph month = new Paragraph(no, h2);
                    day.setAlignment(Paragraph.ALIGN_TOP);
                    month.setAlignment(Paragraph.ALIGN_TOP);
                    dateCell.addElement(day);
                    dateCell.addElement(month);
                    dateCell.setBorderWidth(0f);
                    dateCell.setBorderColorTop(BaseColor.LIGHT_GRAY);

                    PdfPCell amountCell = new PdfPCell();
                    Paragraph data = new Paragraph(amount, smalBold);
                    data.setAlignment(Paragraph.ALIGN_RIGHT);
                    amountCell.addElement(data);
                    amountCell.setBorderWidth(0f);
                    table10.addCell(dateCell);
                    table10.addCell(amountCell);

                }

                // Cells are attached only after all of them are built; each table then gets
                // exactly the cells made for it, left to right.
                table1.addCell(cell3);
                table.addCell(leftCell);
                table.addCell(imageCell);
                table.addCell(rightCell);
                table4.addCell(schoolCell);
                table3.addCell(issueDateCell);
                table3.addCell(issueDateValueCell);
                table5.addCell(statusCell);
                table5.addCell(statusValueCell);
                table6.addCell(paymentToCell);
                table6.addCell(billToCell);
                table7.addCell(feeTitleCell);
                table7.addCell(feeValueCell);
                table8.addCell(amountTitleCell);
                table8.addCell(amountValueCell);
                table9.addCell(historyCell);


                // The order of these add calls is the order of the blocks on the page, top to
                // bottom.
                document.add(table1);
                document.add(table);
                document.add(table4);
                document.add(table3);
                document.add(table5);
                document.add(table6);
                document.add(table7);
                document.add(table8);
                document.add(table9);
                document.add(table10);


                // Closing finishes writing the file before the notification points at it; the
                // finally block then sees the document closed and skips a second close.
                document.close();
                // The notification and the toast happen only when every table was written without
                // an exception.
                sendNotification(filelocation, name);
                Toasty.success(aContext, file + " Download",
                        Toast.LENGTH_SHORT).show();


            } catch (DocumentException d) {
                // Layout errors from iText end here with a failure toast; the partly written file
                // is left in place.
                d.printStackTrace();
                Toasty.error(aContext, "Download Faild!!!", Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toasty.error(aContext, "Download Faild!!!", Toast.LENGTH_SHORT).show();
            } finally {
                // Closes the document if an exception left it open, so the file stream is released
                // on the failure paths.
                if (document.isOpen()) {
                    document.close();
                }
            }
        }

        // Returned even when writing failed or the path was refused; callers cannot tell the two
        // cases apart from this value.
        return file;
    }

    /**
     * Canonical paths resolve .. and links before comparing. The separator is appended so that a
     * sibling folder with a longer name fails: for a folder /a/History, the file /a/History2/x.pdf
     * does not start with /a/History/. If canonicalizing fails, the file is treated as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts an auto-cancelling notification whose tap opens the given file with ACTION_VIEW and a
     * wildcard MIME type, built through a task stack so the intent is wrapped in a PendingIntent.
     */
    private void sendNotification(String location, String name) {

        notification = new NotificationCompat.Builder(getActivity());
        notification.setContentTitle(name + ".pdf");
        notification.setContentText("Download Complete");
        notification.setTicker("Download....");
        // Plays the system default notification sound.
        notification.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notification.setSmallIcon(R.drawable.ic_pdfs);
        notification.setAutoCancel(true);
        stackBuilder = TaskStackBuilder.create(getActivity());
        resultIntent = new Intent();
        resultIntent.setAction(Intent.ACTION_VIEW);
        File file = new File(location);
        resultIntent.setDataAndType(Uri.fromFile(file), "*/*");
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT; each intent carries its own file Uri as data,
        // so the PendingIntents still differ per file.
        pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // last five digits of the current time serve as notification id
        Date d = new Date();
        String dt = String.valueOf(d.getTime());
        // Example: a time value ending in 01234 gives the text 01234, which Integer.valueOf reads
        // as 1234; ids therefore fall between 0 and 99999.
        String remove = dt.substring(dt.length() - 5);
        Integer integer = Integer.valueOf(remove);
        manager.notify(integer, notification.build());
    }

    /**
     * Cell event that paints an image under a cell's content once the table has placed the cell.
     */
    public class ImageBackgroundEvent implements PdfPCellEvent {
        protected Image image;
        public ImageBackgroundEvent(Image image) {
            this.image = image;
        }
        /**
         * iText calls this with the cell's final rectangle; drawing on the background canvas keeps
         * the image behind any text in the cell.
         */
        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect,
                               PdfContentByte[] canvases) {
            try {
                PdfContentByte canvas = canvases[PdfPTable.BACKGROUNDCANVAS];
                // The bottom-left of the cell's rectangle is the image's anchor, so the image
                // grows up and to the right from there.
                image.setAbsolutePosition(rect.getLeft(), rect.getBottom());
                canvas.addImage(image);
            } catch (DocumentException e) {
                // cellLayout cannot throw a checked exception, so the DocumentException is wrapped
                // in iText's unchecked ExceptionConverter.
                throw new ExceptionConverter(e);
            }
        }
    }
}
