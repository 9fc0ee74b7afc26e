/*
 * Jackson data holder for one period of the class routine, read by Fragment_ClassRoutine to build
 * its text rows.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One period of a weekday in the class routine.
 */
public class ClassTimeTable {

    @JsonProperty("subject")
    private String subject;

    @JsonProperty("teacher")
    private String teacher;

    /**
     * Start and end times are strings shown verbatim beside the period's subject and teacher, with
     * no time parsing.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
