/*
 * Jackson data holder for one holiday entry inside the unread-list answer, keyed by the snake_case
 * names in its annotations.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An unread holiday as the unread-list answer gives it.
 */
public class HolidaylistItem {

    /**
     * The id arrives as a string, as do the date and every other field.
     */
    @JsonProperty("holiday_id")
    private String holidayId;

    @JsonProperty("holiday_title")
    private String holidayTitle;

    @JsonProperty("description")
    private String description;

    @JsonProperty("date")
    private String date;

    public String getHolidayId() {
        return holidayId;
    }

    public String getHolidayTitle() {
        return holidayTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }
}
