/*
 * Jackson data holder for one teacher of the teacher-listing answer, with name, email and image
 * kept as strings.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One teacher of the signed-in student.
 */
public class Teacher {

    @JsonProperty("name")
    private String name;

    @JsonProperty("email")
    private String email;

    @JsonProperty("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
