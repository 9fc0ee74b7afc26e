/*
 * Jackson data holder for one subject row of an exam result, bound field by field by
 * ExamResultSubject_Adapter.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One subject's row of an exam result.
 */
public class SubjectItem {

    @JsonProperty("subject")
    private String subject;

    /**
     * Marks stay a string and are shown as sent, without numeric parsing.
     */
    @JsonProperty("obtained_marks")
    private String obtainedMarks;

    @JsonProperty("grade")
    private String grade;

    @JsonProperty("grade_comment")
    private String gradeComment;

    public String getSubject() {
        return subject;
    }

    public String getObtainedMarks() {
        return obtainedMarks;
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeComment() {
        return gradeComment;
    }
}
