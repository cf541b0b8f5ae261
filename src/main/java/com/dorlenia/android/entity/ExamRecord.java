/*
 * Holds one student's result on one exam: score, comment, type, and links to the exam, student and
 * team, either as ids or as full objects. NON_NULL inclusion omits unset boxed fields, while id
 * and score are primitives and are always written.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExamRecord {
	private String comment;
    private Exam exam;
    private Long examId;
    private long id;
    /**
     * score is a plain float with no range check.
     */
    private float score;
    private Student student;
    private Long studentId;
    private Long teamId;
    private Integer type;
    
	public String getComment() {
		return this.comment;
	}

	public Exam getExam() {
		return this.exam;
	}

	/**
	 * Null until examId is set.
	 */
	public Long getExamId() {
		return this.examId;
	}

	public long getId() {
		return this.id;
	}

	public float getScore() {
		return this.score;
	}

	public Student getStudent() {
		return this.student;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	public Long getTeamId() {
		return this.teamId;
	}

	public Integer getType() {
		return this.type;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setExam(Exam exam) {
		this.exam = exam;
	}

	/**
	 * The setter takes a primitive long that is boxed on assignment, so once examId has been set
	 * it cannot be put back to null through this method.
	 */
	public void setExamId(long examId) {
		this.examId = examId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
