/*
 * Extends User with one person's participation in a survey: state, score, weight, start and end
 * times, an access key, and the related student, guardian and teacher names and ids. Every field
 * declared here is a wrapper or a String, so NON_NULL leaves out each one that is null. User's
 * primitive fields, such as gender, are still always written.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SurveyParticipant extends User  implements ICodeMessage {

	public String getAccessKey() {
		return accessKey;
	}

	/**
	 * Shares its name and Long type with Survey.getDateEnd but is set separately on each
	 * participant; nothing copies one into the other.
	 */
	public Long getDateEnd() {
		return dateEnd;
	}

	public Long getDateStart() {
		return dateStart;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public String getOp() {
		return op;
	}

	/**
	 * Float, not float: null means no score and is omitted from JSON, while a score of 0.0 is
	 * still written.
	 */
	public Float getScore() {
		return score;
	}

	public Integer getState() {
		return state;
	}

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public Long getTeacherUserId() {
		return teacherUserId;
	}

	public Float getWeight() {
		return weight;
	}

	/**
	 * Assigns the string as given, with no checks.
	 */
	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public void setDateEnd(Long dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setDateStart(Long dateStart) {
		this.dateStart = dateStart;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTeacherUserId(Long teacherUserId) {
		this.teacherUserId = teacherUserId;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	private String accessKey;

	private Long dateEnd;

	private Long dateStart;

	private String guardianName;

	private String op;

	private Float score;

	private Integer state;

	private Long studentId;

	private String studentName;

	private String teacherName;

	private Long teacherUserId;

	private Float weight;
}
