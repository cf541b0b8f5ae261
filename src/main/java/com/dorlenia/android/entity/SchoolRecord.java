/*
 * A base data holder for a date with a grade id, school year and semester, extended by the nested
 * record types in Student. The numeric fields are primitives that default to 0, so an unset year
 * or semester reads as 0.
 */
package com.dorlenia.android.entity;

import java.util.Date;

public class SchoolRecord {
	private Date date;
	private long gradeId;
	private int schoolYear;
	private int semester;
	public Date getDate() {
		return date;
	}

	public long getGradeId() {
		return gradeId;
	}

	public int getSchoolYear() {
		return schoolYear;
	}

	public int getSemester() {
		return semester;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setGradeId(long gradeId) {
		this.gradeId = gradeId;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

}
