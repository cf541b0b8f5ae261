/*
 * Bundles a survey's schedule, scope, score thresholds, participants, paper and stats into a plain
 * bean whose getters and setters read or assign each field directly, with no checks or derived
 * values. Under Jackson's NON_NULL inclusion, wrapper and object fields left null are dropped from
 * serialized JSON, while the float and int fields always appear, as 0 when never set. Flat ids
 * such as paperId sit beside nested objects such as surveyPaper, and nothing here keeps the two in
 * step.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;
import com.dorlenia.android.entity.base.IObjectWithId;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 每个问卷或测试的实体类
 * 
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Survey implements IObjectWithId, ICodeMessage {

	/**
	 * Boxed, so it can be null, and a null id is then omitted from JSON.
	 */
	private Long id;

	/**
	 * Null unless set; while it and errorMessage are null, neither is written to JSON.
	 */
	private Integer errorCode;

	private String errorMessage;

	public String getComment() {
		return comment;
	}

	public String getCourse() {
		return course;
	}

	public Long getCreator() {
		return creator;
	}

	public Long getDateEnd() {
		return dateEnd;
	}

	public Long getDateStart() {
		return dateStart;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns a primitive float, so an unset threshold reads as 0.0 rather than null and cannot be
	 * told apart from a real zero.
	 */
	public float getExcellentScore() {
		return excellentScore;
	}

	public Long getGradeId() {
		return gradeId;
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOp() {
		return op;
	}

	public float getOutstandingScore() {
		return outstandingScore;
	}

	public Long getPaperId() {
		return paperId;
	}

	public Long getParticipantId() {
		return participantId;
	}

	public Integer getParticipantState() {
		return participantState;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by this
	 * survey.
	 */
	public List<SurveyParticipant> getParticipants() {
		return participants;
	}

	public float getPassingScore() {
		return passingScore;
	}

	public float getQualifiedScore() {
		return qualifiedScore;
	}

	public Long getRefId() {
		return refId;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	/**
	 * Primitive like semester: it defaults to 0 and is always serialized.
	 */
	public int getSchoolYear() {
		return schoolYear;
	}

	public Integer getScope() {
		return scope;
	}

	public int getSemester() {
		return semester;
	}

	public Integer getState() {
		return state;
	}

	public ExamStats getStats() {
		return stats;
	}

	public ExamPaper getSurveyPaper() {
		return surveyPaper;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public Integer getType() {
		return type;
	}

	private String comment;

	private String course;

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public void setCreator(Long creator) {
		this.creator = creator;
	}

	public void setDateEnd(Long dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setDateStart(Long dateStart) {
		this.dateStart = dateStart;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setExcellentScore(float excellentScore) {
		this.excellentScore = excellentScore;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setOutstandingScore(float outstandingScore) {
		this.outstandingScore = outstandingScore;
	}

	/**
	 * Does not touch surveyPaper; the id and the nested paper are set separately and may disagree.
	 */
	public void setPaperId(Long paperId) {
		this.paperId = paperId;
	}

	public void setParticipantId(Long participantId) {
		this.participantId = participantId;
	}

	public void setParticipantState(Integer participantState) {
		this.participantState = participantState;
	}

	/**
	 * Keeps the caller's list by reference, so a later change to that list changes this survey's
	 * participants.
	 */
	public void setParticipants(List<SurveyParticipant> participants) {
		this.participants = participants;
	}

	public void setPassingScore(float passingScore) {
		this.passingScore = passingScore;
	}

	public void setQualifiedScore(float qualifiedScore) {
		this.qualifiedScore = qualifiedScore;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setScope(Integer scope) {
		this.scope = scope;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setStats(ExamStats stats) {
		this.stats = stats;
	}

	public void setSurveyPaper(ExamPaper surveyPaper) {
		this.surveyPaper = surveyPaper;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	private Long creator;

	private Long dateEnd;

	private Long dateStart;

	/**
	 * All five score fields are floats; for example, a survey with only totalScore set still
	 * serializes excellentScore, outstandingScore, passingScore and qualifiedScore as 0.0.
	 */
	private float excellentScore;

	private Long gradeId;

	private String name;

	private String op;

	private float outstandingScore;

	private Long paperId;

	private Long participantId;

	private Integer participantState;

	private List<SurveyParticipant> participants;

	private float passingScore;

	private float qualifiedScore;

	private Long refId;

	private Long schoolId;

	private int schoolYear;

	private Integer scope;

	private int semester;

	private Integer state;

	private ExamStats stats;

	private ExamPaper surveyPaper;

	private float totalScore;

	private Integer type;

}
