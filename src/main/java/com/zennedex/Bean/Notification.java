package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The unread-list answer: its status and the three unread lists.
 */
public class Notification {

    @JsonProperty("status")
    private String status;

    @JsonProperty("resource")
    private Resource resource;

    public String getStatus() {
        return status;
    }

    public Resource getResource() {
        return resource;
    }
}
