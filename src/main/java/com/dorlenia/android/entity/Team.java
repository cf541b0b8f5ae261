/*
 * Describes a team in a school: its id, name, grade, serial, type, enrolment year and semester,
 * and current year and semester, plus optional duties, role type and teacher names. The
 * ten-argument constructor fills the core fields through the setters, and the no-argument one
 * leaves every field at its default so that setters can fill it afterward. Primitive fields are
 * always serialized under NON_NULL, while grade, duties, roleType, teacherNamesInCharge and the
 * error fields appear only when set.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Team implements ICodeMessage {

	public Team() {
		// no action
	}

	/**
	 * The argument order differs from the setter order below; for example, teamType is the fourth
	 * argument but is set sixth. The order does not matter, because each setter touches only one
	 * field. duties, grade, roleType, teacherNamesInCharge and the error fields stay null.
	 */
	public Team(long id, long schoolId, String name, final int teamType, final long gradeId, final int serial,
			final int yearEnrolled, final int semesterEnrolled, final int currentYear, final int currentSemester) {
		setId(id);
		setSchoolId(schoolId);
		setName(name);
		setYearEnrolled(yearEnrolled);
		setSemesterEnrolled(semesterEnrolled);
		setTeamType(teamType);
		setGradeId(gradeId);
		setSerial(serial);
		setCurrentYear(currentYear);
		setCurrentSemester(currentSemester);
	}

	public int getCurrentSemester() {
		return currentSemester;
	}

	public int getCurrentYear() {
		return currentYear;
	}

	public String getDuties() {
		return duties;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * getGrade and getGradeId are independent: setting grade does not update gradeId, and nothing
	 * here keeps the two in step.
	 */
	public Grade getGrade() {
		return grade;
	}

	public long getGradeId() {
		return gradeId;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getRoleType() {
		return roleType;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public int getSemesterEnrolled() {
		return semesterEnrolled;
	}

	public int getSerial() {
		return serial;
	}

	public String getTeacherNamesInCharge() {
		return teacherNamesInCharge;
	}

	public int getTeamType() {
		return teamType;
	}

	public int getYearEnrolled() {
		return yearEnrolled;
	}

	public void setCurrentSemester(int currentSemester) {
		this.currentSemester = currentSemester;
	}

	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear;
	}

	public void setDuties(String duties) {
		this.duties = duties;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}

	public void setGradeId(long gradeId) {
		this.gradeId = gradeId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoleType(Integer roleType) {
		this.roleType = roleType;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSemesterEnrolled(int semesterEnrolled) {
		this.semesterEnrolled = semesterEnrolled;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public void setTeacherNamesInCharge(String teacherNamesInCharge) {
		this.teacherNamesInCharge = teacherNamesInCharge;
	}

	public void setTeamType(int teamType) {
		this.teamType = teamType;
	}

	public void setYearEnrolled(int yearEnrolled) {
		this.yearEnrolled = yearEnrolled;
	}

	private int currentSemester;

	private int currentYear;

	private String duties;

	/**
	 * Package-private, unlike the other fields, so code in this package can read or assign them
	 * without the setters; the explicit null matches the default.
	 */
	Integer errorCode = null;
	String errorMessage = null;

	private Grade grade;

	private long gradeId;

	private long id;

	private String name;

	private Integer roleType;

	private long schoolId;

	private int semesterEnrolled;

	private int serial;

	private String teacherNamesInCharge;

	private int teamType;

	private int yearEnrolled;
}
