/*
 * Jackson data holder for one unread notice of the unread-list answer; it carries only a start
 * date, without the end date or the month and year parts that NoticeBoard has.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An unread notice as the unread-list answer gives it.
 */
public class NoticelistItem {

    @JsonProperty("notice_id")
    private String noticeId;

    @JsonProperty("notice_title")
    private String noticeTitle;

    @JsonProperty("notice_content")
    private String noticeContent;

    @JsonProperty("start_date")
    private String startDate;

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
}
