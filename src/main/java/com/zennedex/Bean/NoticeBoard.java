/*
 * Jackson data holder for one notice of the notice-list answer, carrying full start and end dates
 * plus separately sent month and year parts, all as strings.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One notice of the notice-list answer; dates are yyyy/MM/dd and the month and year parts come apart.
 */
public class NoticeBoard {

    @JsonProperty("notice_id")
    private String noticeId;

    @JsonProperty("notice_title")
    private String noticeTitle;

    @JsonProperty("notice_content")
    private String noticeContent;

    @JsonProperty("start_date")
    private String startDate;

    @JsonProperty("end_date")
    private String endDate;

    /**
     * The month and year parts are their own JSON keys, so callers can group notices by month or
     * year without splitting the yyyy/MM/dd start date; only the start has a year part.
     */
    @JsonProperty("start_month")
    private String start_month;

    @JsonProperty("start_year")
    private String start_year;

    @JsonProperty("end_month")
    private String end_month;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStart_month() {
        return start_month;
    }

    public String getStart_year() {
        return start_year;
    }

    public String getEnd_month() {
        return end_month;
    }
}
