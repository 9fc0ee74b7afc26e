/*
 * Jackson-mapped record of one attendance entry: the subject name and numeric id, the date, the
 * weekday and a status. All of these are strings except the integer subject id, and each field is
 * bound to its JSON key through its annotation.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public
class AttedanceItem {

    @JsonProperty("subject")
    private String subject;

    @JsonProperty("subject_id")
    private int subject_id;

    @JsonProperty("attendance_date")
    private String attendanceDate;

    /**
     * The key is matched exactly as "Day" with a capital D, unlike the lower-case keys around it.
     */
    @JsonProperty("Day")
    private String day;

    @JsonProperty("status")
    private String status;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public int getsubject_id() {
        return subject_id;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field in single quotes, including the numeric id; the label and separators
        // are literal text.
        return
                "ResultItem{" +
                        "subject = '" + subject + '\'' +
                        "subject_id = '" + subject_id + '\'' +
                        ",attendance_date = '" + attendanceDate + '\'' +
                        ",day = '" + day + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
