/*
 * One fee record for a student, as Jackson reads it from JSON. It holds the fee type, amount, paid
 * and due amounts, payment status and year, along with school and student address details. A
 * nested list of HistryItem entries records the individual payments. Every amount and date is kept
 * as the string received, so any sum or comparison needs the caller to parse it first. Keys with
 * no matching field are skipped instead of failing the read.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Lets the JSON carry extra keys without breaking deserialisation; this applies only to this
 * class, not to the nested HistryItem.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public
class FeePaymentItem{

	/**
	 * amount, fees_paid_amount and dueamount are separate strings; nothing here checks that paid
	 * plus due equals the amount.
	 */
	@JsonProperty("amount")
	private String amount;

	/**
	 * School name, address and contact number come with each fee record, next to the student's own
	 * details.
	 */
	@JsonProperty("smgt_school_name")
	private String smgtSchoolName;

	@JsonProperty("year")
	private String year;

	@JsonProperty("smgt_school_address")
	private String smgtSchoolAddress;

	@JsonProperty("payment_status")
	private String paymentStatus;

	@JsonProperty("std_name_number")
	private String stdNameNumber;

	@JsonProperty("section")
	private String section;

	/**
	 * State and country names are held separately from the address and zip code fields.
	 */
	@JsonProperty("std_state_name")
	private String std_state_name;

	@JsonProperty("std_country_name")
	private String std_country_name;

	@JsonProperty("fee_type")
	private String feeType;

	@JsonProperty("smgt_contact_number")
	private String smgtContactNumber;

	@JsonProperty("std_zip_code")
	private String stdZipCode;

	@JsonProperty("fees_paid_amount")
	private String feesPaidAmount;

	@JsonProperty("dueamount")
	private String dueamount;

	@JsonProperty("roll_no")
	private String rollNo;

	/**
	 * Each element is mapped to a HistryItem; if the key is absent the list stays null, not empty.
	 */
	@JsonProperty("histry")
	private List<HistryItem> histry;

	/**
	 * Named this way because "class" is a reserved word in Java; the annotation maps it back to
	 * the JSON key.
	 */
	@JsonProperty("class")
	private String jsonMemberClass;

	@JsonProperty("std_address")
	private String stdAddress;

	/**
	 * A string date like the others; no format is parsed or checked in this class.
	 */
	@JsonProperty("paid_by_date")
	private String paid_by_date;


	public String getAmount(){
		return amount;
	}

	public void setAmount(String amount){
		this.amount = amount;
	}

	public String getSmgtSchoolName(){
		return smgtSchoolName;
	}

	public void setSmgtSchoolName(String smgtSchoolName){
		this.smgtSchoolName = smgtSchoolName;
	}

	public String getYear(){
		return year;
	}

	public void setYear(String year){
		this.year = year;
	}

	public String getPaid_by_date(){return paid_by_date;}

	public void setPaid_by_date(String paid_by_date){this.paid_by_date = paid_by_date;}

	public String getSmgtSchoolAddress(){
		return smgtSchoolAddress;
	}

	public void setSmgtSchoolAddress(String smgtSchoolAddress){
		this.smgtSchoolAddress = smgtSchoolAddress;
	}

	public String getPaymentStatus(){
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus){
		this.paymentStatus = paymentStatus;
	}

	public String getStdNameNumber(){
		return stdNameNumber;
	}

	public void setStdNameNumber(String stdNameNumber){
		this.stdNameNumber = stdNameNumber;
	}

	public String getSection(){
		return section;
	}

	public void setSection(String section){
		this.section = section;
	}

	public String getStd_state_name(){
		return std_state_name;
	}

	public void setStd_state_name(String std_state_name){
		this.std_state_name = std_state_name;
	}

	public String getStd_country_name(){
		return std_country_name;
	}

	public void setStd_country_name(String std_country_name){this.std_country_name = std_country_name;}

	public String getFeeType(){
		return feeType;
	}

	public void setFeeType(String feeType){
		this.feeType = feeType;
	}

	public String getSmgtContactNumber(){
		return smgtContactNumber;
	}

	public void setSmgtContactNumber(String smgtContactNumber){
		this.smgtContactNumber = smgtContactNumber;
	}

	public String getStdZipCode(){
		return stdZipCode;
	}

	public void setStdZipCode(String stdZipCode){
		this.stdZipCode = stdZipCode;
	}

	public String getFeesPaidAmount(){
		return feesPaidAmount;
	}

	public void setFeesPaidAmount(String feesPaidAmount){
		this.feesPaidAmount = feesPaidAmount;
	}

	public String getDueamount(){
		return dueamount;
	}

	public void setDueamount(String dueamount){
		this.dueamount = dueamount;
	}

	public String getRollNo(){
		return rollNo;
	}

	public void setRollNo(String rollNo){
		this.rollNo = rollNo;
	}

	public List<HistryItem> getHistry(){
		return histry;
	}

	public void setHistry(List<HistryItem> histry){
		this.histry = histry;
	}

	public String getJsonMemberClass(){
		return jsonMemberClass;
	}

	public void setJsonMemberClass(String jsonMemberClass){
		this.jsonMemberClass = jsonMemberClass;
	}

	public String getStdAddress(){
		return stdAddress;
	}

	public void setStdAddress(String stdAddress){
		this.stdAddress = stdAddress;
	}

	@Override
	public String toString(){
		// Leaves out paid_by_date, std_state_name and std_country_name; the history list prints
		// through the list's own toString, which calls toString on each HistryItem.
		return 
			"ResourceItem{" + 
			"amount = '" + amount + '\'' + 
			",smgt_school_name = '" + smgtSchoolName + '\'' +
			",year = '" + year + '\'' +
			",smgt_school_address = '" + smgtSchoolAddress + '\'' +
			",payment_status = '" + paymentStatus + '\'' +
			",std_name_number = '" + stdNameNumber + '\'' +
			",section = '" + section + '\'' +
			",fee_type = '" + feeType + '\'' +
			",smgt_contact_number = '" + smgtContactNumber + '\'' +
			",std_zip_code = '" + stdZipCode + '\'' +
			",fees_paid_amount = '" + feesPaidAmount + '\'' +
			",roll_no = '" + rollNo + '\'' +
			",histry = '" + histry + '\'' +
			",class = '" + jsonMemberClass + '\'' +
			",std_address = '" + stdAddress + '\'' +
			"}";
		}
}
