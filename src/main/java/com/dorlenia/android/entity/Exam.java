/*
 * Holds the data for one exam: identifiers, date, score thresholds, its paper, and per-team lists,
 * each read and written through a getter and setter with no checks. Unlike the neighbouring
 * entities it carries no Jackson NON_NULL annotation. Most fields are primitives, so unset numbers
 * read as 0 or 0.0 rather than null. examPaperId is the only boxed number and stays null until
 * set, while examPaper may hold the paper object itself; nothing here keeps the two in step.
 */
package com.dorlenia.android.entity;

import java.util.List;

public class Exam {
	private String comment;
    private String course;
    private long creator;
    private long examDate;
    private long examId;
    private String examName;
    private ExamPaper examPaper;
    private Long examPaperId;
    private int examType;
    /**
     * The four thresholds (excellent, outstanding, qualified, passing) and totalScore are
     * independent doubles. The class neither orders them nor checks that they stay within
     * totalScore.
     */
    private double excellentScore;
    private long gradeId;
    private double outstandingScore;
    private double passingScore;
    private double qualifiedScore;
    private long refId;
    private long schoolId;
    private int schoolYear;
    private int scope;
    private int semester;
    /**
     * stats holds a single ExamStats for the whole exam, while teamStats holds a list of the same
     * type. teamStates, teamStats and teams are stored as given, so their lengths and order are
     * not tied together here.
     */
    private ExamStats stats;
    private List<ExamTeamState> teamStates;
    private List<ExamStats> teamStats;
    private List<Team> teams;
    private double totalScore;
    
	public String getComment() {
		return this.comment;
	}

	public String getCourse() {
		return this.course;
	}

	public long getCreator() {
		return this.creator;
	}

	public long getExamDate() {
		return this.examDate;
	}

	public long getExamId() {
		return this.examId;
	}

	public String getExamName() {
		return this.examName;
	}

	public ExamPaper getExamPaper() {
		return this.examPaper;
	}

	public Long getExamPaperId() {
		return this.examPaperId;
	}

	public int getExamType() {
		return this.examType;
	}
	
	public double getExcellentScore() {
		return this.excellentScore;
	}

	public long getGradeId() {
		return this.gradeId;
	}

	public double getOutstandingScore() {
		return this.outstandingScore;
	}

	public double getPassingScore() {
		return this.passingScore;
	}

	public double getQualifiedScore() {
		return this.qualifiedScore;
	}

	public long getRefId() {
		return this.refId;
	}

	public long getSchoolId() {
		return this.schoolId;
	}

	public int getSchoolYear() {
		return this.schoolYear;
	}

	public int getScope() {
		return this.scope;
	}

	public int getSemester() {
		return this.semester;
	}

	public ExamStats getStats() {
		return this.stats;
	}

	/**
	 * The list getters return the stored list itself, and the setters keep the caller's reference,
	 * so changes made through either side show up in this Exam.
	 */
	public List<ExamTeamState> getTeamStates() {
		return this.teamStates;
	}

	public List<ExamStats> getTeamStats() {
		return this.teamStats;
	}

	public List<Team> getTeams() {
		return this.teams;
	}

	public double getTotalScore() {
		return this.totalScore;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public void setCreator(long creator) {
		this.creator = creator;
	}

	public void setExamDate(long examDate) {
		this.examDate = examDate;
	}

	public void setExamId(long examId) {
		this.examId = examId;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public void setExamPaper(ExamPaper examPaper) {
		this.examPaper = examPaper;
	}

	public void setExamPaperId(Long examPaperId) {
		this.examPaperId = examPaperId;
	}

	public void setExamType(int examType) {
		this.examType = examType;
	}

	public void setExcellentScore(double excellentScore) {
		this.excellentScore = excellentScore;
	}

	public void setGradeId(long gradeId) {
		this.gradeId = gradeId;
	}

	public void setOutstandingScore(double outstandingScore) {
		this.outstandingScore = outstandingScore;
	}

	public void setPassingScore(double passingScore) {
		this.passingScore = passingScore;
	}

	public void setQualifiedScore(double qualifiedScore) {
		this.qualifiedScore = qualifiedScore;
	}

	public void setRefId(long refId) {
		this.refId = refId;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

	public void setStats(ExamStats stats) {
		this.stats = stats;
	}

	public void setTeamStates(List<ExamTeamState> teamStates) {
		this.teamStates = teamStates;
	}

	public void setTeamStats(List<ExamStats> teamStats) {
		this.teamStats = teamStats;
	}

	public void setTeams(List<Team> teams) {
		this.teams = teams;
	}

	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}
}
