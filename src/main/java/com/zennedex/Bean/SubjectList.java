package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One subject of the signed-in student's class; the syllabus URL is empty when there is none.
 */
public class SubjectList {

    @JsonProperty("subject_name")
    private String subjectName;

    @JsonProperty("teacher")
    private String teacher;

    @JsonProperty("syllabus_url")
    private String syllabusUrl;

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getSyllabusUrl() {
        return syllabusUrl;
    }
}
