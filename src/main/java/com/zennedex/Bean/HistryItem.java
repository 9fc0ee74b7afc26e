/*
 * One payment in a fee record's history: the amount, payment date, transaction id, fee-payment id,
 * history id, creator and method. Every value is kept as a string. Instances are the elements of
 * FeePaymentItem's history list and are filled by Jackson from each entry's keys.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public
class HistryItem{

	/**
	 * The amount is a string, so adding payments together needs parsing first.
	 */
	@JsonProperty("amount")
	private String amount;

	@JsonProperty("paid_by_date")
	private String paidByDate;

	/**
	 * The key is spelled "trasaction_id" and must match the JSON exactly for this field to be
	 * filled.
	 */
	@JsonProperty("trasaction_id")
	private String trasactionId;

	/**
	 * fees_pay_id and payment_history_id are kept as strings, even where the JSON sends numbers.
	 */
	@JsonProperty("fees_pay_id")
	private String feesPayId;

	@JsonProperty("payment_history_id")
	private String paymentHistoryId;

	@JsonProperty("created_by")
	private String createdBy;

	@JsonProperty("payment_method")
	private String paymentMethod;

	public String getAmount(){
		return amount;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getPaidByDate(){
		return paidByDate;
	}

	public void setPaidByDate(String paidByDate){
		this.paidByDate = paidByDate;
	}

	public String getTrasactionId(){
		return trasactionId;
	}

	public void setTrasactionId(String trasactionId){
		this.trasactionId = trasactionId;
	}

	public String getFeesPayId(){
		return feesPayId;
	}

	public void setFeesPayId(String feesPayId){
		this.feesPayId = feesPayId;
	}

	public String getPaymentHistoryId(){
		return paymentHistoryId;
	}

	public void setPaymentHistoryId(String paymentHistoryId){
		this.paymentHistoryId = paymentHistoryId;
	}

	public String getCreatedBy(){
		return createdBy;
	}

	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}

	public String getPaymentMethod(){
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod){
		this.paymentMethod = paymentMethod;
	}

	@Override
	public String toString(){
		// Prints every field, so it shows the whole entry when the enclosing FeePaymentItem is
		// printed.
		return 
			"HistryItem{" + 
			"amount = '" + amount + '\'' + 
			",paid_by_date = '" + paidByDate + '\'' + 
			",trasaction_id = '" + trasactionId + '\'' + 
			",fees_pay_id = '" + feesPayId + '\'' + 
			",payment_history_id = '" + paymentHistoryId + '\'' + 
			",created_by = '" + createdBy + '\'' + 
			",payment_method = '" + paymentMethod + '\'' + 
			"}";
		}
}
