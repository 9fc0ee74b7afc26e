/*
 * Jackson wrapper for the whole examlist answer, pairing the status string with the list of
 * ExamItem entries found under "resource".
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The examlist answer: its status and the exams.
 */
public class ExamResorce {

    @JsonProperty("status")
    private String status;

    @JsonProperty("resource")
    private List<ExamItem> resource;

    public String getStatus() {
        return status;
    }

    public List<ExamItem> getResource() {
        return resource;
    }
}
