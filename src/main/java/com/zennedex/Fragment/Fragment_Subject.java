/*
 * Lists the subjects of the subject-listing answer through Subject_Adapter and downloads a
 * syllabus when asked by position. show keeps the parsed list in subjects, which downloadSyllabus
 * later indexes, so show must have run before any download is requested.
 */
package com.zennedex.Fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.zennedex.Adapter.Subject_Adapter;
import com.zennedex.Bean.SubjectList;
import com.zennedex.R;

import java.util.ArrayList;

/**
 * The subjects of the signed-in student's class, with their syllabus downloads.
 */
public class Fragment_Subject extends ServerFragment {
    /**
     * Filled by show and indexed by downloadSyllabus with the adapter's row position.
     */
    private ArrayList<SubjectList> subjects;

    @Override
    protected int layout() {
        return R.layout.fragment_list;
    }

    @Override
    protected String action() {
        return "subject-listing";
    }

    @Override
    protected int title() {
        return R.string.SubjectList;
    }

    @Override
    protected void show(View view, String response) throws Exception {
        subjects = parser.getSubject(response);
        ((ListView) view.findViewById(R.id.list)).setAdapter(new Subject_Adapter(aContext, subjects, this));
    }

    /**
     * Queues the subject's syllabus with the system's download manager, into the public Downloads
     * folder with a notification.
     */
    public void downloadSyllabus(int position) {
        Uri uri = Uri.parse(subjects.get(position).getSyllabusUrl());
        // The subject name becomes the download's title in the notification, which stays visible
        // after completion.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(subjects.get(position).getSubjectName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) aContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
