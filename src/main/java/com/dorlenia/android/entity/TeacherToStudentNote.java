/*
 * Holds one note value that a teacher gives a student in a school year and semester, along with
 * counts, a grade id and a type; the accessors assign and return fields directly. The mix of
 * primitives and wrappers decides what NON_NULL writes: id, studentId, teacherId, note, schoolYear
 * and semester always appear, and the rest appear only when non-null.
 */
package com.dorlenia.android.entity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TeacherToStudentNote {

	/**
	 * An Integer, so null, which is omitted from JSON, differs from a count of 0; nonDefaultCount
	 * behaves the same way.
	 */
	public Integer getCount() {
		return count;
	}

	public Date getDate() {
		return date;
	}

	public Long getGradeId() {
		return gradeId;
	}

	public long getId() {
		return id;
	}

	public Integer getNonDefaultCount() {
		return nonDefaultCount;
	}

	public float getNote() {
		return note;
	}

	public int getSchoolYear() {
		return schoolYear;
	}

	public int getSemester() {
		return semester;
	}

	public long getStudentId() {
		return studentId;
	}

	public long getTeacherId() {
		return teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	/**
	 * A boxed Long that may be null, so callers comparing it to a number must handle null before
	 * unboxing.
	 */
	public Long getType() {
		return type;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNonDefaultCount(Integer nonDefaultCount) {
		this.nonDefaultCount = nonDefaultCount;
	}

	public void setNote(float note) {
		this.note = note;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

	public void setStudentId(long studentId) {
		this.studentId = studentId;
	}

	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setType(Long type) {
		this.type = type;
	}

	private Integer count;

	private Date date;

	private Long gradeId;

	private long id;

	private Integer nonDefaultCount;

	private float note;

	private int schoolYear;

	private int semester;

	private long studentId;

	private long teacherId;

	private String teacherName;

	private Long type;
}
