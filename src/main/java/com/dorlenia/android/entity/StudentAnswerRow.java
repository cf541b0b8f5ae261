/*
 * One value row of a student answer, extending Answer. It holds a number, a date and a text slot,
 * plus answerId and studentAnswerId links stored as primitive longs. Rows are built with the
 * four-argument constructor or filled through setters.
 */
package com.dorlenia.android.entity;

import java.util.Date;

public class StudentAnswerRow extends Answer {
	private long answerId;
	private Date dateValue;
	private Float numberValue;
	private long studentAnswerId;
	private String textValue;

	/**
	 * Leaves the value slots null and both link ids at 0.
	 */
	public StudentAnswerRow() {
		
	}
	/**
	 * The arguments come in the order answerId, numberValue, dateValue, textValue. studentAnswerId
	 * is not a parameter and stays 0 until setStudentAnswerId is called.
	 */
	public StudentAnswerRow(long answerId, Float numberValue, Date dateValue, String textValue) {
		this.setAnswerId(answerId);
		this.setDateValue(dateValue);
		this.setNumberValue(numberValue);
		this.setTextValue(textValue);
	}

	public long getAnswerId() {
		return answerId;
	}

	public Date getDateValue() {
		return dateValue;
	}

	public Float getNumberValue() {
		return numberValue;
	}

	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}

	public void setDateValue(Date dateValue) {
		this.dateValue = dateValue;
	}

	public void setNumberValue(Float numberValue) {
		this.numberValue = numberValue;
	}

	public long getStudentAnswerId() {
		return studentAnswerId;
	}
	public String getTextValue() {
		return textValue;
	}

	public void setStudentAnswerId(long studentAnswerId) {
		this.studentAnswerId = studentAnswerId;
	}
	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}
}
