/*
 * Jackson data holder for one parent inside the view-profile resource, listed by
 * ParentsList_Adapter with name, relation and image string.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One parent of the signed-in user's profile.
 */
public class ParentsItem {

    @JsonProperty("name")
    private String name;

    @JsonProperty("relation")
    private String relation;

    @JsonProperty("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public String getImage() {
        return image;
    }
}
