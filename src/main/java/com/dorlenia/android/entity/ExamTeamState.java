/*
 * Carries one team's exam state record, with an error code and message exposed through the
 * ICodeMessage accessors. The NON_NULL rule on the class only affects the boxed and String fields:
 * id, op, errorCode and errorMessage drop out of the JSON when null. By contrast, examDate, state
 * and teamId are primitives and are always written, as zero if never set.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExamTeamState implements ICodeMessage {
	private Integer errorCode;
	private String errorMessage;
	private long examDate;
	private Long id;
	private String op;
	private int state;
	private long teamId;

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public long getExamDate() {
		return examDate;
	}

	public Long getId() {
		return id;
	}

	public String getOp() {
		return op;
	}

	public int getState() {
		return state;
	}

	public long getTeamId() {
		return teamId;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExamDate(long examDate) {
		this.examDate = examDate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}
}
