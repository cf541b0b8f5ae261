/*
 * A data holder for one student's answer to one exam question. It links examId, questionId and
 * studentId as primitive longs and carries free content, comments, a Float score and per-row
 * values in rows. Through ICodeMessage it also stores an error code and message next to the answer
 * fields.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StudentAnswer implements ICodeMessage{
	private String comments;

	private String content;
	private Integer errorCode;
	private String errorMessage;
	/**
	 * examId, questionId and studentId default to 0 and always appear in JSON. id and scored are
	 * nullable and are dropped when null.
	 */
	private long examId;
	private Long id;
	private String op;
	private long questionId;
	private List<StudentAnswerRow> rows;
	/**
	 * A Float, so null means no score has been set, which is distinct from a score of 0.0.
	 */
	private Float scored;

	private long studentId;
	public String getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Both error accessors only pass the stored fields through. Nothing in this class sets them.
	 */
	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	public long getExamId() {
		return examId;
	}

	public Long getId() {
		return id;
	}

	public String getOp() {
		return op;
	}

	public long getQuestionId() {
		return questionId;
	}

	public List<StudentAnswerRow> getRows() {
		return rows;
	}
	public Float getScored() {
		return scored;
	}

	public long getStudentId() {
		return studentId;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}
	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExamId(long examId) {
		this.examId = examId;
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

	public void setRows(List<StudentAnswerRow> rows) {
		this.rows = rows;
	}
	public void setScored(Float scored) {
		this.scored = scored;
	}
	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}
}
