/*
 * One holiday with its title, description and status. It also holds a start and an end, each given
 * as a date string plus separate month and year strings. All of the values are strings as
 * received, and nothing here checks that a date agrees with its month and year fields or that the
 * end comes after the start.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public
class Holiday {

	/**
	 * The end date is bound from end_date, while end_month and end_year are stored apart and are
	 * not taken from it.
	 */
	@JsonProperty("end_date")
	private String endDate;

	@JsonProperty("holiday_id")
	private String holidayId;

	/**
	 * The year and month are kept as strings, so sorting holidays by them compares text, not
	 * numbers, unless the values are parsed first.
	 */
	@JsonProperty("start_year")
	private String startYear;

	@JsonProperty("start_month")
	private String startMonth;

	@JsonProperty("description")
	private String description;

	@JsonProperty("end_month")
	private String endMonth;

	@JsonProperty("holiday_title")
	private String holidayTitle;

	@JsonProperty("end_year")
	private String endYear;

	@JsonProperty("start_date")
	private String startDate;

	/**
	 * The key is matched as "Status" with a capital S, and the field uses the same casing.
	 */
	@JsonProperty("Status")
	private String Status;


	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getHolidayId() {
		return holidayId;
	}

	public void setHolidayId(String holidayId) {
		this.holidayId = holidayId;
	}

	public String getStartYear() {
		return startYear;
	}

	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public String getHolidayTitle() {
		return holidayTitle;
	}

	public void setHolidayTitle(String holidayTitle) {
		this.holidayTitle = holidayTitle;
	}

	public String getEndYear() {
		return endYear;
	}

	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}


}
