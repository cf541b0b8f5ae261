/*
 * Records one change in a student's history: a type code, date, school year, semester,
 * description, notes and a nullable refId. Before and after values are kept as grade ids and as
 * full Team objects. All fields are independent, and nothing ties fromGrade to fromTeam or
 * requires the from and to values to differ.
 */
package com.dorlenia.android.entity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StudentHistoryEvent {

	private Date date;

	private String description;

	/**
	 * A primitive int, so an event whose type was never set reads as type 0.
	 */
	private int eventType;

	/**
	 * The grade ends are nullable Long ids, whereas the team ends hold whole Team objects that are
	 * serialised with the event.
	 */
	private Long fromGrade;

	private Team fromTeam;

	private long id;

	private String notes;

	private Long refId;

	/**
	 * schoolYear and semester are ints here, unlike the Integer enrolment fields of Student. When
	 * unset they read and serialise as 0 rather than being omitted.
	 */
	private int schoolYear;

	private int semester;

	private Long toGrade;

	private Team toTeam;
	public Date getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public int getEventType() {
		return eventType;
	}
	public Long getFromGrade() {
		return fromGrade;
	}

	public Team getFromTeam() {
		return fromTeam;
	}

	public long getId() {
		return id;
	}

	public String getNotes() {
		return notes;
	}

	public Long getRefId() {
		return refId;
	}

	public int getSchoolYear() {
		return schoolYear;
	}

	public int getSemester() {
		return semester;
	}

	public Long getToGrade() {
		return toGrade;
	}

	public Team getToTeam() {
		return toTeam;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setFromGrade(Long fromGrade) {
		this.fromGrade = fromGrade;
	}

	public void setFromTeam(Team fromTeam) {
		this.fromTeam = fromTeam;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

	public void setToGrade(Long toGrade) {
		this.toGrade = toGrade;
	}

	public void setToTeam(Team toTeam) {
		this.toTeam = toTeam;
	}
}
