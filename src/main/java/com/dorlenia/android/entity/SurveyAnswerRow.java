/*
 * Extends Answer with one row of a survey answer: an answerId, a surveyAnswerId and a value held
 * as a number, a date or text. The getters and setters here read and write the fields this class
 * declares.
 */
package com.dorlenia.android.entity;

import java.util.Date;

public class SurveyAnswerRow extends com.dorlenia.android.entity.Answer {

	public SurveyAnswerRow() {
		// no action
	}

	/**
	 * Sets answerId and the three value fields through the setters, and any of the three values
	 * may be null. surveyAnswerId is not set and stays 0 until setSurveyAnswerId is called.
	 */
	public SurveyAnswerRow(final long answerId, final Float numberValue, final Date dateValue, final String textValue) {
		setAnswerId(answerId);
		setDateValue(dateValue);
		setNumberValue(numberValue);
		setTextValue(textValue);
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

	public long getSurveyAnswerId() {
		return surveyAnswerId;
	}

	public String getTextValue() {
		return textValue;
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

	public void setSurveyAnswerId(long surveyAnswerId) {
		this.surveyAnswerId = surveyAnswerId;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	private long answerId;

	private Date dateValue;

	private Float numberValue;

	private long surveyAnswerId;

	private String textValue;
}
