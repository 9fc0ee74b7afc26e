/*
 * Jackson data holder for one payment entry, with title, amount, status and date all kept as the
 * server's strings.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One payment of a payments list.
 */
public class Payment {

    @JsonProperty("payment_title")
    private String paymentTitle;

    /**
     * Amount is text, so any sum or comparison needs parsing first.
     */
    @JsonProperty("amount")
    private String amount;

    @JsonProperty("status")
    private String status;

    @JsonProperty("date")
    private String date;

    public String getPaymentTitle() {
        return paymentTitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
