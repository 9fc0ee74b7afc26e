/*
 * Jackson data holder for one student of the student-listing answer: name, class, roll number,
 * email and image string.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One student of the student-listing answer.
 */
public class StudentList {

    @JsonProperty("name")
    private String name;

    /**
     * The key "class" cannot be a Java field name, so it maps to jsonMemberClass; roll_no maps to
     * rollno.
     */
    @JsonProperty("class")
    private String jsonMemberClass;

    @JsonProperty("roll_no")
    private String rollno;

    @JsonProperty("email")
    private String email;

    @JsonProperty("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getJsonMemberClass() {
        return jsonMemberClass;
    }

    public String getRollno() {
        return rollno;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
