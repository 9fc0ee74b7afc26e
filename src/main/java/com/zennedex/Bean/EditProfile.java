/*
 * Jackson data holder for the resource object of the view-profile answer, which
 * Fragment_EditProfile parses out of the response and binds to its text fields, photo and parents
 * list.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The view-profile answer's resource: the user's details and parents.
 */
public class EditProfile {

    @JsonProperty("name")
    private String name;

    @JsonProperty("email")
    private String email;

    @JsonProperty("image")
    private String image;

    /**
     * The JSON key "class" is a Java keyword, so the value lands in jsonMemberClass; the fragment
     * shows it joined to section with a space.
     */
    @JsonProperty("class")
    private String jsonMemberClass;

    @JsonProperty("section")
    private String section;

    @JsonProperty("roll_no")
    private String rollNo;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("address")
    private String address;

    /**
     * Handed straight to ParentsList_Adapter, one row per entry.
     */
    @JsonProperty("parents")
    private List<ParentsItem> parents;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getJsonMemberClass() {
        return jsonMemberClass;
    }

    public String getSection() {
        return section;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public List<ParentsItem> getParents() {
        return parents;
    }
}
