package com.zennedex;

/**
 * One homework of the homework-listing answer, read by Gson from its field names.
 */
public class HomeItem {
    private String title;
    private String subject;
    private String create_date;
    private String homework_id;

    public String gettitle() {
        return title;
    }

    public String getsubject() {
        return subject;
    }

    public String getcreate_date() {
        return create_date;
    }

    public String gethomework_id() {
        return homework_id;
    }
}
