/*
 * Holds the current school year and semester as nullable Integers. Under NON_NULL, a value left
 * null is dropped from the written JSON rather than sent as null.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SchoolSettings {
	private Integer currentSchoolYear;
	private Integer currentSemester;

	public Integer getCurrentSchoolYear() {
		return currentSchoolYear;
	}

	public Integer getCurrentSemester() {
		return currentSemester;
	}

	public void setCurrentSchoolYear(Integer currentSchoolYear) {
		this.currentSchoolYear = currentSchoolYear;
	}

	public void setCurrentSemester(Integer currentSemester) {
		this.currentSemester = currentSemester;
	}
}
