/*
 * Jackson data holder for one message of the inbox answer, mapping each snake_case key to a string
 * field with a plain getter.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One message of the inbox answer; the date is dd MMMM yyyy.
 */
public class MessageInbox {

    @JsonProperty("message_id")
    private String messageId;

    @JsonProperty("message_from")
    private String messageFrom;

    @JsonProperty("subject")
    private String subject;

    @JsonProperty("description")
    private String description;

    /**
     * Kept as the raw dd MMMM yyyy string; any conversion to a date has to parse that pattern.
     */
    @JsonProperty("date")
    private String date;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
