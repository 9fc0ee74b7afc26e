package com.zennedex.Bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One exam's result: a list of per-subject items, the exam name and id, total marks, out-of marks,
 * GPA and a result status. Jackson binds each field by its annotated key. The numeric fields are
 * primitives, so any that are missing default to 0.
 */
public
class ExamResultItem{

	@JsonProperty("subject")
	private List<SubjectItem> subject;

	@JsonProperty("exam")
	private String exam;

	@JsonProperty("total_marks")
	private int totalMarks;

	/**
	 * Bound to the key "GPA" in capitals and held as a double, so fractional grades keep their
	 * precision.
	 */
	@JsonProperty("GPA")
	private double gPA;

	@JsonProperty("exam_id")
	private int exam_id;

	@JsonProperty("result_status")
	private String result_status;

	/**
	 * Together with totalMarks it describes the score against the maximum; no ratio is worked out
	 * in this class.
	 */
	@JsonProperty("outof_mark")
	private int outof_mark;

	public String getExam() {
		return exam;
	}

	public void setExam(String exam) {
		this.exam = exam;
	}

	public String getResult_status(){return result_status;}

	public void setResult_status(String result_status){this.result_status = result_status;}

	public int getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(int totalMarks) {
		this.totalMarks = totalMarks;
	}

	public int getOutof_mark() {
		return outof_mark;
	}

	public void setOutof_mark(int outof_mark) {this.outof_mark = outof_mark;}

	public int getExam_id() {
		return exam_id;
	}

	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}

	public List<SubjectItem> getSubject() {
		return subject;
	}

	public void setSubject(List<SubjectItem> subject) {
		this.subject = subject;
	}

	public double getGPA(){return gPA;}

	public void setGPA(double gPA){this.gPA = gPA;}

	@Override
	public String toString(){
		// Prints only the exam, total, id, subject list and GPA; result_status and outof_mark are
		// left out of the text.
		return 
			"ResourceItem{" + 
			"exam = '" + exam + '\'' + 
			",total_marks = '" + totalMarks + '\'' +
			",exam_id = '" + exam_id + '\'' +
			",subject = '" + subject + '\'' +
			",gPA = '" + gPA + '\'' +
			"}";
		}
}
