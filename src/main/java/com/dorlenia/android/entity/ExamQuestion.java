/*
 * Extends Question with the fields a question carries inside one exam paper: its position, paper
 * id, score, scoring rules, notes, and any student or survey answer attached. Jackson's NON_NULL
 * inclusion leaves null fields out, but displayOrder is a primitive and is always written.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExamQuestion extends Question {
	private int displayOrder;
    private Long examPaperId;
    private String notes;
    private Long questionId;
    /**
     * score is a boxed Float, so null marks a question with no score set, and such a score is
     * omitted on serialization.
     */
    private Float score;
    private String scoreRules;
    /**
     * studentAnswer and surveyAnswer are independent: either, both or neither may be set.
     */
    private StudentAnswer studentAnswer;
    private SurveyAnswer surveyAnswer;
    
	public int getDisplayOrder() {
		return this.displayOrder;
	}

	public Long getExamPaperId() {
		return this.examPaperId;
	}

	public String getNotes() {
		return this.notes;
	}

	public Long getQuestionId() {
		return this.questionId;
	}

	public Float getScore() {
		return this.score;
	}

	public String getScoreRules() {
		return this.scoreRules;
	}

	public StudentAnswer getStudentAnswer() {
		return this.studentAnswer;
	}

	public SurveyAnswer getSurveyAnswer() {
		return this.surveyAnswer;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setExamPaperId(Long examPaperId) {
		this.examPaperId = examPaperId;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public void setScoreRules(String scoreRules) {
		this.scoreRules = scoreRules;
	}

	public void setStudentAnswer(StudentAnswer studentAnswer) {
		this.studentAnswer = studentAnswer;
	}

	public void setSurveyAnswer(SurveyAnswer surveyAnswer) {
		this.surveyAnswer = surveyAnswer;
	}
}
