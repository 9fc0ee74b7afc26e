/*
 * Jackson data holder for one exam; Fragment_Exam shows the name, the two dates joined by " - "
 * and the comment.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One exam of the examlist answer.
 */
public class ExamItem {

    @JsonProperty("exam_name")
    private String examName;

    /**
     * Dates stay the server's strings and are shown without parsing.
     */
    @JsonProperty("exam_start_date")
    private String examStartDate;

    @JsonProperty("exam_end_date")
    private String examEndDate;

    @JsonProperty("exam_comment")
    private String examComment;

    public String getExamName() {
        return examName;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public String getExamComment() {
        return examComment;
    }
}
