/*
 * Pairs a questionId and a surveyParticipantId with a list of answer rows, an optional score,
 * content and comments, and each accessor reads or writes its field directly. NON_NULL drops null
 * fields from JSON, but questionId is a primitive long and is always written, as 0 if unset.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SurveyAnswer implements ICodeMessage {

	public String getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getId() {
		return id;
	}

	public String getOp() {
		return op;
	}

	/**
	 * Primitive, unlike the other ids here: it cannot be null, and an unset answer reports 0.
	 */
	public long getQuestionId() {
		return questionId;
	}

	public List<SurveyAnswerRow> getRows() {
		return rows;
	}

	/**
	 * A boxed Float, so a null score is distinct from 0.0 and is omitted from JSON.
	 */
	public Float getScored() {
		return scored;
	}

	public Long getSurveyParticipantId() {
		return surveyParticipantId;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	/**
	 * Stores the list by reference; a null list means no rows and is left out of JSON.
	 */
	public void setRows(List<SurveyAnswerRow> rows) {
		this.rows = rows;
	}

	public void setScored(Float scored) {
		this.scored = scored;
	}

	public void setSurveyParticipantId(Long surveyParticipantId) {
		this.surveyParticipantId = surveyParticipantId;
	}

	private String comments;

	private String content;

	private Integer errorCode;

	private String errorMessage;

	private Long id;

	private String op;

	private long questionId;

	private List<SurveyAnswerRow> rows;

	private Float scored;

	private Long surveyParticipantId;

}
