/*
 * Turns server answers into beans with one Jackson ObjectMapper, in two shapes. Notification,
 * EditProfile and ExamResorce are read from the whole answer. The lists and ClassRoutine are read
 * from the "resource" node alone. Each method takes the raw response string. A body that is not
 * valid JSON raises an IOException, which the caller must handle.
 */
package com.zennedex.Util;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennedex.Bean.AttedanceItem;
import com.zennedex.Bean.BookList;
import com.zennedex.Bean.ClassRoutine;
import com.zennedex.Bean.EditProfile;
import com.zennedex.Bean.ExamItem;
import com.zennedex.Bean.ExamResorce;
import com.zennedex.Bean.ExamResultItem;
import com.zennedex.Bean.FeePaymentItem;
import com.zennedex.Bean.Holiday;
import com.zennedex.Bean.MessageInbox;
import com.zennedex.Bean.NoticeBoard;
import com.zennedex.Bean.Notification;
import com.zennedex.Bean.StudentList;
import com.zennedex.Bean.SubjectList;
import com.zennedex.Bean.Teacher;
import com.zennedex.Bean.Transport;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the school server's answers with Jackson. Most answers are {"status":..,"resource":..};
 * the list readers take the beans out of resource.
 */
public class JsonParser {
    /**
     * One mapper serves every call on this parser.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public JsonParser(Context context) {
    }

    private JsonNode resource(String response) throws IOException {
        // Parses the whole answer into a tree and keeps only its "resource" field. JsonNode.get
        // returns null when that field is absent.
        return mapper.readTree(response).get("resource");
    }

    private <T> ArrayList<T> list(String response, Class<T> type) throws IOException {
        // Converts the resource array into an ArrayList of the given type, matching JSON field
        // names to bean properties under the mapper's default settings. For example, a resource
        // holding two route objects gives a list of two Transport beans.
        return mapper.convertValue(resource(response), mapper.getTypeFactory().constructCollectionType(ArrayList.class, type));
    }

    public Notification getNotification(String response) throws IOException {
        // Reads the whole answer, status included, rather than only its resource.
        return mapper.readValue(response, Notification.class);
    }

    /**
     * The parameter is named resource, but the whole string is read as one EditProfile.
     */
    public EditProfile getEditprofile(String resource) throws IOException {
        return mapper.readValue(resource, EditProfile.class);
    }

    public ArrayList<NoticeBoard> getNotice(String response) throws IOException {
        return list(response, NoticeBoard.class);
    }

    public ArrayList<Holiday> getHoliday(String response) throws IOException {
        return list(response, Holiday.class);
    }

    public ArrayList<MessageInbox> getMessageInbox(String response) throws IOException {
        return list(response, MessageInbox.class);
    }

    public ArrayList<AttedanceItem> getAttendance(String response) throws IOException {
        return list(response, AttedanceItem.class);
    }

    public ArrayList<StudentList> getStudentList(String response) throws IOException {
        return list(response, StudentList.class);
    }

    public ArrayList<Teacher> getTeacher(String response) throws IOException {
        return list(response, Teacher.class);
    }

    public ArrayList<SubjectList> getSubject(String response) throws IOException {
        return list(response, SubjectList.class);
    }

    public ArrayList<BookList> getBook(String response) throws IOException {
        return list(response, BookList.class);
    }

    public ArrayList<Transport> getTransport(String response) throws IOException {
        return list(response, Transport.class);
    }

    public ArrayList<FeePaymentItem> getFeepayment(String response) throws IOException {
        return list(response, FeePaymentItem.class);
    }

    public ArrayList<ExamResultItem> getExamresult(String response) throws IOException {
        return list(response, ExamResultItem.class);
    }

    public ArrayList<ExamItem> getExam(String response) throws IOException {
        return list(response, ExamItem.class);
    }

    public ExamResorce getExamItem(String response) throws IOException {
        // Read from the whole answer like getNotification, not through resource().
        return mapper.readValue(response, ExamResorce.class);
    }

    public ClassRoutine getClassRoutine(String response) throws IOException {
        // Unlike list(), this maps the resource node to a single object.
        return mapper.treeToValue(resource(response), ClassRoutine.class);
    }
}
