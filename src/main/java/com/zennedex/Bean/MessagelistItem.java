/*
 * Jackson data holder for one unread message of the unread-list answer; unlike MessageInbox it has
 * no subject field.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An unread message as the unread-list answer gives it.
 */
public class MessagelistItem {

    /**
     * The id is a string, as MessageInbox also keys its messages.
     */
    @JsonProperty("message_id")
    private String messageId;

    @JsonProperty("message_from")
    private String messageFrom;

    @JsonProperty("description")
    private String description;

    @JsonProperty("date")
    private String date;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
