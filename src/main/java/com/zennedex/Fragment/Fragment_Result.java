/*
 * Shows a student's exam results and exports the selected exam's result as a PDF. After the host
 * activity is attached, the view sends two POST requests to the same endpoint: one lists the exams
 * that fill the spinner, and the other fetches the student's results. A spinner selection or the
 * results response looks up the matching result by exam name and fills the subject list and the
 * totals. Both requests share one progress dialog. The activity's PDF button checks storage
 * permissions, resumes in the permission callback when they are granted, writes an A4 file under
 * an Exam_Result folder on external storage, and posts a notification that opens it.
 */
package com.zennedex.Fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zennedex.Adapter.ExamResultSubject_Adapter;
import com.zennedex.Adapter.UsersSpinnerAdapter;
import com.zennedex.Bean.ExamResorce;
import com.zennedex.Bean.ExamResultItem;
import com.zennedex.Bean.SubjectItem;
import com.zennedex.Bean.User;
import com.zennedex.HomeActivity;
import com.zennedex.R;
import com.zennedex.SessionManager;
import com.zennedex.Util.AppController;
import com.zennedex.Util.JsonParser;
import com.zennedex.Util.ListViewSize;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Fragment_Result extends Fragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView resultsubject_list;
    private ActionBar actionBar;
    private TextView tv_gpa, tv_marks, tv_total,tv_fail;
    private Spinner spnSubject;
    /**
     * Spinner entries built from the exam-list response; stays null until that response succeeds,
     * and resultOf treats null as having no result.
     */
    private User[] exams;
    private UsersSpinnerAdapter adapter;
    private ListView lv;
    private  int[] subjectcolor;
    private ArrayList<SubjectItem> subjectItems;
    private LinearLayout r1, r2, r3;
    private TextView user, first;
    private HomeActivity aContext;
    private Animation animation;
    /**
     * Starts as an empty list so lookups before the results response find nothing, and is replaced
     * wholesale by the parsed response.
     */
    private ArrayList<ExamResultItem> results;
    private JsonParser parser;
    private ProgressDialog progressDialog;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume the PDF export.
     */
    public static final int EXTERNAL_STORAGE = 4;
    private EditText editText;
    private  JsonParser jsonParser;
    private UsersSpinnerAdapter classAdapter;
    /**
     * Both storage permissions are checked together; a PDF is written only when every one of them
     * is granted.
     */
    String[] ExternalStorage= new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    NotificationManager manager;
    NotificationCompat.Builder notification;
    PendingIntent pIntent;
    Intent resultIntent;
    TaskStackBuilder stackBuilder;
    CircleImageView userImage;
    private ExamResultItem examResultItem;
    private  String TAG=Fragment_Result.class.getSimpleName();
    private  String Recid="";
    private int selectedSubjectPos = -1;

    public Fragment_Result() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // aContext is set in onAttach, which the fragment lifecycle runs before the view
        // callbacks, so the host activity is available here.
        aContext.setActionBarTitle(getResources().getString(R.string.ExamResult));

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examresult, container, false);
        tv_marks = (TextView) view.findViewById(R.id.marks_availble);
        tv_gpa = (TextView) view.findViewById(R.id.marks_gpa);
        tv_total = (TextView) view.findViewById(R.id.marks_total);
        tv_fail = (TextView) view.findViewById(R.id.fail);
        resultsubject_list = (ListView) view.findViewById(R.id.resultsubject_list);
        // The parser is bound to the host activity, so it can only be built after onAttach has
        // run.
        jsonParser=new JsonParser(aContext);
         // The PDF button belongs to the host activity, not this layout, so this fragment shows it
         // and replaces its click listener every time its view is created.
         aContext.btnPdf.setVisibility(View.VISIBLE);
        results = new ArrayList<>();
        subjectItems = new ArrayList<>();
        // One dialog is shared by both network requests; the first response to arrive, whether
        // success or error, dismisses it.
        progressDialog =new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        spnSubject = (Spinner) view.findViewById(R.id.spnSubject);
        // The two requests run in parallel, and their responses can arrive in either order. If
        // results arrive first, resultOf returns null because exams is still null, and the display
        // waits for a spinner selection.
        setSpinnerSubject();
        setview();
        spnSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes exams, and resultOf maps it to a result by exam
                // name, so exams without marks leave the list and totals as they were.
                ExamResultItem result = resultOf(i);
                if (result != null) {
                    subjectFrag(result);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        aContext.btnPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
         // When permissions are missing, this returns false after requesting them, and the export
         // continues in onRequestPermissionsResult instead of here.
         if (checkExternalPermissions()) {
             ExamResultItem result = resultOf(spnSubject.getSelectedItemPosition());
             if(result!=null) {
                 // Shown again because an earlier response dismissed it; createPDF dismisses it
                 // before writing the file.
                 progressDialog.show();
                 createPDF(result);
             }
         }
            }
        });

        return view;
    }

    /**
     * Collects only the permissions not yet granted, so a repeat request never asks for one the
     * user already allowed.
     */
    public boolean checkExternalPermissions() {
        List<String> listPermission = new ArrayList<>();
        for (String per : ExternalStorage) {
            if (ContextCompat.checkSelfPermission(getActivity(), per) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(per);
            }
        }
        if (!listPermission.isEmpty()) {
            // The fragment's own requestPermissions is used so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(listPermission.toArray(new String[listPermission.size()]), EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == EXTERNAL_STORAGE) {
            boolean permissionsGranted = true;
            // A single denied permission cancels the export, and nothing else is shown to the
            // user.
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }

            // Reads the selection at callback time, so the exported exam is whatever the spinner
            // shows when the dialog closes.
            ExamResultItem result = resultOf(spnSubject.getSelectedItemPosition());
            if (permissionsGranted && result != null) {
                createPDF(result);
            }
            return;
        }
    }


    public void setview() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                "https://schoolportal.example/school-management-login-page/", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a parse failure still clears the dialog and shows
                // the error toast.
                progressDialog.dismiss();
                Log.d(TAG, "Response" + response.toString());
                try {
                    // The parsed list replaces the earlier results, and the current selection is
                    // redrawn from it right away.
                    results = jsonParser.getExamresult(response);
                    ExamResultItem result = resultOf(spnSubject.getSelectedItemPosition());
                    if (result != null) {
                        subjectFrag(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(aContext,"Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error: " + error.getMessage());
                progressDialog.dismiss();
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley builds the body when it sends the request, so the student id is read from
                // the session at that moment. A missing "ID" entry puts a null value into the map.
                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> map = sessionManager.getUserDetails();
                String ID = map.get("ID");

                Map<String, String> params = new HashMap<String, String>();
                params.put("smgt-json-api", "student-result");
                params.put("student_id", ID);
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, aContext);
    }

    /**
     * The view code reaches the action bar title, PDF button and toasts through the activity, so
     * any other host is refused here with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeActivity) {
            aContext = (HomeActivity) activity;
        } else {
            throw new ClassCastException();
        }
    }


    /**
     * The result of the exam at this spinner position, found by the exam's name, since the server
     * sends results only for the exams that have marks; null when there is none.
     */
    private ExamResultItem resultOf(int position) {
        // The bounds check covers an empty spinner, whose selected position is negative, and a
        // position from before exams was replaced.
        if (exams != null && position >= 0 && position < exams.length) {
            // Returns the first result whose exam name equals the spinner entry's name. With
            // duplicate exam names, later matches are never reached.
            for (ExamResultItem item : results) {
                // TextUtils.equals treats two nulls as equal, so an exam with no name matches a
                // result with no exam name.
                if (TextUtils.equals(exams[position].getName(), item.getExam())) {
                    return item;
                }
            }
        }
        return null;
    }

    public void subjectFrag(ExamResultItem result) {
        // The cast requires the subject list to be an ArrayList at runtime, because the adapter
        // takes ArrayList.
        ExamResultSubject_Adapter adapter = new ExamResultSubject_Adapter(aContext, (ArrayList<SubjectItem>) result.getSubject(),Fragment_Result.this);
        resultsubject_list.setAdapter(adapter);
        ListViewSize.getListViewSize(resultsubject_list);

        // The GPA is narrowed to float before printing, so 3.5 shows as "3.5".
        tv_gpa.setText(Float.toString((float)result.getGPA()));
        tv_marks.setText(Integer.toString(result.getTotalMarks()));
        tv_total.setText(Integer.toString(result.getOutof_mark()));
        tv_fail.setText(result.getResult_status());
    }

    private void setUpSpinnerSpnTo() {
        // Each entry's name is what resultOf matches against the exam of each result.
        adapter = new UsersSpinnerAdapter(aContext, R.layout.spinner_item, exams);
        spnSubject.setAdapter(adapter);
    }

    private void setSpinnerSubject() {
        progressDialog.show();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                "https://schoolportal.example/school-management-login-page/", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
               progressDialog.dismiss();
                ExamResorce mResorce;
                try {
                    // The status field is read first; only "1" counts as success, and any other
                    // value shows the info toast and leaves the spinner empty.
                    JSONObject jsonObj = new JSONObject(response);
                    String status = jsonObj.getString("status");
                    Log.w("Status",status);
                    if (status.equals("1")) {
                        mResorce = jsonParser.getExamItem(response);
                        int len = mResorce.getResource().size();
                        // The array is sized from the resource list, so an empty list gives an
                        // empty spinner and resultOf then always returns null.
                        exams = new User[len];
                        for (int i = 0; i < len; i++) {
                            exams[i] = new User();

                            exams[i].setId(String.valueOf(mResorce.getResource().get(i)));
                            exams[i].setName(mResorce.getResource().get(i).getExamName());
                        }

                        // Setting the adapter lets the spinner report its selection, which fills
                        // the list once results have arrived.
                        setUpSpinnerSpnTo();

                    }else{
                        Toasty.info(aContext,"Something getting wrong!",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.error(aContext,"Error: "+e.getMessage(),Toast.LENGTH_LONG).show();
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
                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> map = sessionManager.getUserDetails();
                String ID = map.get("ID");
                Map<String, String> params = new HashMap<String, String>();
                params.put("smgt-json-api", "examlist");
                params.put("current_user", ID);
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, aContext);

    }


    public File createPDF(ExamResultItem mResult) {

        // The file is chosen and opened before the document opens, because PdfWriter needs the
        // output stream attached before doc.open.
        Document doc = new Document(PageSize.A4);

        File extStorageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Exam_Result");
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // failure to create it surfaces as FileNotFoundException when the stream opens.
        extStorageDirectory.mkdirs();

        String filePath = extStorageDirectory.toString();
        Log.d("extStorageDirectory", filePath);
        // Slashes in the exam name are replaced, so the file stays directly in Exam_Result instead
        // of a subfolder.
        String baseName = toFileName(mResult.getExam());
        File file = new File(filePath, baseName + ".pdf");

        // pick the first free file name: name.pdf, name(1).pdf, name(2).pdf, ...
        int length = 1;
        // With "Term.pdf" and "Term(1).pdf" present, the first pass moves to "Term(1).pdf" with
        // length 2, the second to "Term(2).pdf" with length 3, and the loop stops there because
        // that file is free.
        while (file.exists() && length < Integer.MAX_VALUE) {
            file = new File(filePath, baseName + "(" + length + ")" + ".pdf");
            length++;
        }
        String PathHolder = file.toString();

        if (PathHolder == null) {
            Toasty.success(aContext,"Download Faild!!!",Toast.LENGTH_SHORT).show();
        } else {
            // Dismissed before writing, so the dialog is gone even if writing fails.
            progressDialog.dismiss();
            try {
                PdfWriter.getInstance(doc, new FileOutputStream(file));
                doc.open();

                Font font3 = FontFactory.getFont("helvetica", 20);//Font For Header
                Font font4 = FontFactory.getFont("helvetica", 15);//Font For Sub
                Font font1 = FontFactory.getFont("helvetica", 8, Font.BOLD);//Font For Table Row
                Font font2 = FontFactory.getFont("helvetica", 8);//Font For Table Row

                // Title is the exam name at 20 points, centred above the subject table.
                Paragraph paragraphHeader = new Paragraph(mResult.getExam(), font3);
                paragraphHeader.setAlignment(Element.ALIGN_CENTER);
                doc.add(paragraphHeader);

                Paragraph paragraphCenter = new Paragraph(" ", font2);
                paragraphHeader.setAlignment(Element.ALIGN_CENTER);
                doc.add(paragraphCenter);


                // Header and spacer rows come from createTable, then one row per subject is
                // appended below them.
                PdfPTable table = createTable(font4,font1);

                for (int i = 0; i < mResult.getSubject().size(); i++) {
                    // Subject, obtained marks, grade and grade comment become the four columns in
                    // that order. Each value must already be a String, because fillRow takes
                    // String varargs.
                    fillRow(table,font4, mResult.getSubject().get(i).getSubject(),mResult.getSubject().get(i).getObtainedMarks(),mResult.getSubject().get(i).getGrade(),mResult.getSubject().get(i).getGradeComment());
                }

                doc.add(table);

                // Three equal columns, one per summary badge: marks, GPA and result status.
                PdfPTable imagetable = new PdfPTable(3);
                imagetable.setWidths(new float[]{20,20,20});

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The drawable is decoded and re-encoded as a full-quality JPEG, because iText
                // builds its Image from encoded bytes and not from an Android Bitmap.
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(),R.drawable.bluecircle);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Image gpaBG = null;
                try {
                    gpaBG = Image.getInstance(stream.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }


                gpaBG.setAlignment(Image.ALIGN_RIGHT);
                imagetable.setSpacingBefore(50);

                // White text is meant to sit on the circle image drawn behind each badge cell.
                Font fontBoldWhite = new Font(Font.FontFamily.UNDEFINED, 30, Font.NORMAL, GrayColor.GRAYWHITE);
                Font fontBoldWhite_medium = new Font(Font.FontFamily.UNDEFINED, 15, Font.NORMAL, GrayColor.GRAYWHITE);
                Font fontBoldWhite_small = new Font(Font.FontFamily.UNDEFINED, 10, Font.NORMAL, GrayColor.GRAYWHITE);
                Font fontBoldWhite_large = new Font(Font.FontFamily.UNDEFINED, 20, Font.NORMAL, GrayColor.GRAYWHITE);
                // Each text value here also appears in the on-screen totals set by subjectFrag.
                Paragraph paragraphTotalMarks = new Paragraph(String.valueOf(mResult.getTotalMarks()), fontBoldWhite);
                Paragraph paraHorizontalsLine = new Paragraph("", fontBoldWhite_medium);
                Paragraph paragraphOutOfMark = new Paragraph(String.valueOf(mResult.getOutof_mark()), fontBoldWhite);
                Paragraph paragraphGPA = new Paragraph(getResources().getString(R.string.gpa), fontBoldWhite);
                Paragraph paragraphERP = new Paragraph(Float.toString((float)mResult.getGPA()), fontBoldWhite);
                Paragraph paragraphFail = new Paragraph(mResult.getResult_status(), fontBoldWhite);
                Paragraph paragraphEmpty = new Paragraph(" ", fontBoldWhite_small);
                Paragraph paragraphBlank = new Paragraph(" ", fontBoldWhite_large);
                // The separator is wrapped in a Chunk and reused in the first two badges, drawing
                // a white rule between the paired values.
                LineSeparator separator = new LineSeparator();
                separator.setAlignment(Element.ALIGN_CENTER);
                separator.setLineColor(BaseColor.WHITE);
                separator.setLineWidth(3);

                paragraphTotalMarks.setAlignment(Element.ALIGN_CENTER);
                paraHorizontalsLine.setAlignment(Element.ALIGN_CENTER);
                paraHorizontalsLine.add(new Chunk(separator));
                paragraphOutOfMark.setAlignment(Element.ALIGN_CENTER);
                paragraphGPA.setAlignment(Element.ALIGN_CENTER);
                paragraphERP.setAlignment(Element.ALIGN_CENTER);
                paragraphFail.setAlignment(Element.ALIGN_CENTER);

                gpaBG = Image.getInstance(gpaBG);
                // The large height cap means only the width of about 131 points limits the scale,
                // so the image keeps its aspect ratio at that width.
                gpaBG.scaleToFit(130.90909f, 10000);

                // First badge: total marks above the rule and out-of marks below it.
                PdfPCell cell = new PdfPCell();
                cell.addElement(paragraphTotalMarks);
                cell.addElement(paraHorizontalsLine);
                cell.addElement(paragraphOutOfMark);
                // The same Image object backs all three cells, and each cell event sets its
                // position just before drawing it.
                cell.setCellEvent(new ImageBackgroundEvent(gpaBG));
                cell.setBorderWidth(0);
                imagetable.addCell(cell);

                // Second badge: the GPA label, the rule and the GPA value, with a trailing blank
                // line to match the first badge's height.
                cell = new PdfPCell();
                cell.setCellEvent(new ImageBackgroundEvent(gpaBG));
                cell.addElement(paragraphGPA);
                cell.addElement(paraHorizontalsLine);
                cell.addElement(paragraphERP);
                cell.addElement(paragraphEmpty);
                cell.setBorderWidth(0);
                imagetable.addCell(cell);

                // Third badge: a large blank line pushes the result status down toward the middle
                // of the circle.
                cell = new PdfPCell();
                cell.setCellEvent(new ImageBackgroundEvent(gpaBG));
                cell.addElement(paragraphBlank);
                cell.addElement(paragraphFail);
                cell.setBorderWidth(0);
                imagetable.addCell(cell);

                doc.add(imagetable);

                // Closing heading at 20 points, left aligned below the badges.
                Paragraph paragraphGPA_LetterG = new Paragraph(getResources().getString(R.string.GPAgrad), font3);
                paragraphGPA_LetterG.setAlignment(Element.ALIGN_LEFT);
                paragraphGPA_LetterG.getSpacingBefore();
                doc.add(paragraphGPA_LetterG);

                // doc.close is called directly so the notification and success toast only follow a
                // completed file.
                doc.newPage();
                doc.close();
                // The notification opens the saved path, titled with the raw exam name and not the
                // file name that was made safe.
                sendNotification(PathHolder,mResult.getExam());
                Toasty.success(aContext,PathHolder + " Download",Toast.LENGTH_SHORT).show();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toasty.error(aContext,"Download Faild!!!",Toast.LENGTH_SHORT).show();

            } catch (DocumentException e) {
                e.printStackTrace();
                Toasty.error(aContext,"Download Faild!!!",Toast.LENGTH_SHORT).show();
            } finally {
                // On a thrown DocumentException or FileNotFoundException the document may still be
                // open, so it is closed here to release the output stream.
                if (doc.isOpen()) {
                    doc.close();
                }
            }
        }

        // The File is returned whether or not writing succeeded; callers in this fragment ignore
        // it.
        return file;

    }

    private static String toFileName(String name) {
        // String.valueOf turns a null exam name into "null", so a file name is always produced;
        // "Mid/Term" becomes "Mid_Term".
        return String.valueOf(name).replace('/', '_').replace('\\', '_');
    }

    /**
     * The first Font styles the header labels and the second is not used.
     */
    public PdfPTable createTable(Font font2,Font font1) {

        // a table with four columns
        PdfPTable table = new PdfPTable(4);

        // the cell object
        PdfPCell cell;

        try {
            table.setSpacingBefore(4);
            table.setWidthPercentage(100);

            // Relative widths 100:50:50:100 give subject and comment a third of the full width
            // each and marks and grade a sixth each.
            table.setWidths(new float[]{100, 50, 50,100});


            cell = new PdfPCell();
            Paragraph subject = new Paragraph(getResources().getString(R.string.subject),font2);

            subject.setAlignment(Element.ALIGN_CENTER);
            cell.addElement(subject);
            // A fixed 50-point height is set on the subject cell, the same height fillRow gives
            // each subject cell.
            cell.setFixedHeight(50);

            PdfPCell marks = new PdfPCell();
            Paragraph markss = new Paragraph(getResources().getString(R.string.marks),font2);
            markss.setAlignment(Element.ALIGN_CENTER);
            marks.addElement(markss);

            PdfPCell grade = new PdfPCell();
            Paragraph grades = new Paragraph(getResources().getString(R.string.grade),font2);
            grades.setAlignment(Element.ALIGN_CENTER);
            grade.addElement(grades);

            PdfPCell comment = new PdfPCell();
            Paragraph  comments= new Paragraph(getResources().getString(R.string.comment),font2);
            comments.setAlignment(Element.ALIGN_CENTER);
            comment.addElement(comments);

            // Top and bottom rules of width 1 box the header row.
            cell.setBorderWidthBottom(1);
            marks.setBorderWidthBottom(1);
            grade.setBorderWidthBottom(1);
            comment.setBorderWidthBottom(1);

            cell.setBorderWidthTop(1);
            marks.setBorderWidthTop(1);
            grade.setBorderWidthTop(1);
            comment.setBorderWidthTop(1);

            table.addCell(cell);
            table.addCell(marks);
            table.addCell(grade);
            table.addCell(comment);

            // One empty cell with no top border is added four times, making a blank spacer row
            // below the header.
            cell = new PdfPCell();
            cell.setBorderWidthTop(0);

            table.addCell(cell);
            table.addCell(cell);
            table.addCell(cell);
            table.addCell(cell);

        } catch (Exception e) {
            // ignored: the table is returned as built so far
        }
        // Any exception while building, such as a width array not matching the four columns,
        // leaves the table with only the cells added before it.
        return table;
    }

    /**
     * The varargs must hold at least four strings, read as subject, marks, grade and comment;
     * fewer throws ArrayIndexOutOfBoundsException.
     */
    private void fillRow(PdfPTable maintable,Font font,String... which) {

        // the cell object

        PdfPCell cell = new PdfPCell();
        Paragraph subject = new Paragraph(which[0],font);

        subject.setAlignment(Element.ALIGN_CENTER);
        cell.addElement(subject);
        cell.setFixedHeight(50);

        PdfPCell marks = new PdfPCell();
        Paragraph markss = new Paragraph(which[1],font);
        markss.setAlignment(Element.ALIGN_CENTER);
        marks.addElement(markss);

        PdfPCell grade = new PdfPCell();
        Paragraph grades = new Paragraph(which[2],font);
        grades.setAlignment(Element.ALIGN_CENTER);
        grade.addElement(grades);

        PdfPCell comment = new PdfPCell();
        Paragraph  comments= new Paragraph(which[3],font);
        comments.setAlignment(Element.ALIGN_CENTER);
        comment.addElement(comments);

        cell.setBorderWidthBottom(1);
        marks.setBorderWidthBottom(1);
        grade.setBorderWidthBottom(1);
        comment.setBorderWidthBottom(1);

        // With no top border, each row shares the bottom rule of the row above instead of drawing
        // a double line.
        cell.setBorderWidthTop(0);
        marks.setBorderWidthTop(0);
        grade.setBorderWidthTop(0);
        comment.setBorderWidthTop(0);

        maintable.addCell(cell);
        maintable.addCell(marks);
        maintable.addCell(grade);
        maintable.addCell(comment);


    }

    /**
     * Draws an image behind a table cell during layout, so text added to the cell appears on top
     * of it.
     */
    public class ImageBackgroundEvent implements PdfPCellEvent {

        protected Image image;

        public ImageBackgroundEvent(Image image) {
            this.image = image;
        }

        // draws the image behind the cell content
        @Override
        public void cellLayout(PdfPCell cell, Rectangle position,
                               PdfContentByte[] canvases) {
            try {
                // The background canvas is drawn before the cell's text canvas, which keeps the
                // image beneath the content.
                PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
                // The image's lower-left corner is pinned to the cell's lower-left corner. It is
                // not scaled to the cell, so its fixed width sets how much of the cell it covers.
                this.image.setAbsolutePosition(position.getLeft(), position.getBottom());
                cb.addImage(image);
            } catch (DocumentException e) {
                // cellLayout cannot declare checked exceptions, so DocumentException is wrapped in
                // iText's unchecked ExceptionConverter.
                throw new ExceptionConverter(e);
            }
        }
    }

    private void sendNotification(String filePath,String name) {
        notification=new NotificationCompat.Builder(getActivity());
        notification.setContentTitle(name+".pdf");
        notification.setContentText("Download Complete");
        notification.setTicker("Download....");
        notification.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notification.setSmallIcon(R.drawable.ic_pdfs);
        notification.setAutoCancel(true);
        // A task stack wraps the view intent so the PendingIntent carries it.
        stackBuilder = TaskStackBuilder.create(getActivity());
        resultIntent = new Intent();
        resultIntent.setAction(android.content.Intent.ACTION_VIEW);
        File file = new File(filePath);
        // A file Uri with the wildcard type lets the system choose any app that can view the file.
        resultIntent.setDataAndType(Uri.fromFile(file), "*/*");
        stackBuilder.addNextIntent(resultIntent);
        pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // notification id from the last five digits of the current time
        Date date = new Date();
        String timeStamp = String.valueOf(date.getTime());
        // Keeps the last five digits of the epoch milliseconds, so the id ranges from 0 to 99999.
        // Two notifications posted in the same millisecond, or exactly 100000 ms apart, share an
        // id, and the later one replaces the earlier.
        String notificationTimeStamp = timeStamp.substring(timeStamp.length() - 5);
        // Leading zeros parse away, so a suffix such as "00042" becomes id 42.
        int time = Integer.valueOf(notificationTimeStamp);
        manager.notify(time, notification.build());
    }

}
