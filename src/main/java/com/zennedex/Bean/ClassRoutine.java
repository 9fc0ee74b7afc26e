/*
 * Weekly timetable of one class and section, mapped by Jackson from a JSON object with one key per
 * weekday. Each key holds a list of ClassTimeTable entries. The fields are not in weekday order,
 * but that has no effect because each one is bound by its key name, not by position. A day missing
 * from the JSON leaves its list null rather than empty, so callers must check before iterating.
 * The getters return the stored lists themselves, so changes made through them alter this object.
 */
package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public
class ClassRoutine {

	/**
	 * The weekday keys are capitalised and must match the JSON exactly; a lower-case "monday"
	 * would not bind to this field.
	 */
	@JsonProperty("Monday")
	private ArrayList<ClassTimeTable> monday;

	@JsonProperty("Thursday")
	private ArrayList<ClassTimeTable> thursday;

	@JsonProperty("Friday")
	private ArrayList<ClassTimeTable> friday;

	@JsonProperty("Sunday")
	private ArrayList<ClassTimeTable> sunday;

	@JsonProperty("Wednesday")
	private ArrayList<ClassTimeTable> wednesday;

	/**
	 * Section and class are plain strings, and the weekday lists sit beside them in the same
	 * object.
	 */
	@JsonProperty("section")
	private String section;

	@JsonProperty("Tuesday")
	private ArrayList<ClassTimeTable> tuesday;

	/**
	 * "class" is a Java keyword, so the field takes another name and the annotation binds it to
	 * the JSON key "class".
	 */
	@JsonProperty("class")
	private String jsonMemberClass;

	@JsonProperty("Saturday")
	private ArrayList<ClassTimeTable> saturday;

	public ArrayList<ClassTimeTable> getMonday() {
		return monday;
	}

	public void setMonday(ArrayList<ClassTimeTable> monday) {
		this.monday = monday;
	}

	public ArrayList<ClassTimeTable> getThursday() {
		return thursday;
	}

	public void setThursday(ArrayList<ClassTimeTable> thursday) {
		this.thursday = thursday;
	}

	public ArrayList<ClassTimeTable> getFriday() {
		return friday;
	}

	public void setFriday(ArrayList<ClassTimeTable> friday) {
		this.friday = friday;
	}

	public ArrayList<ClassTimeTable> getSunday() {
		return sunday;
	}

	public void setSunday(ArrayList<ClassTimeTable> sunday) {
		this.sunday = sunday;
	}

	public ArrayList<ClassTimeTable> getWednesday() {
		return wednesday;
	}

	public void setWednesday(ArrayList<ClassTimeTable> wednesday) {
		this.wednesday = wednesday;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public ArrayList<ClassTimeTable> getTuesday() {
		return tuesday;
	}

	public void setTuesday(ArrayList<ClassTimeTable> tuesday) {
		this.tuesday = tuesday;
	}

	public String getJsonMemberClass() {
		return jsonMemberClass;
	}

	public void setJsonMemberClass(String jsonMemberClass) {
		this.jsonMemberClass = jsonMemberClass;
	}

	public ArrayList<ClassTimeTable> getSaturday() {
		return saturday;
	}

	public void setSaturday(ArrayList<ClassTimeTable> saturday) {
		this.saturday = saturday;
	}


}
