/*
 * Describes one grade: names in several forms, two ids, a sequence number and the GradeStage it
 * belongs to. Under NON_NULL the strings and the nested gradeStage are dropped when null, but
 * gradeId, groupId and sequence are primitives and always serialize, defaulting to 0.
 */
package com.dorlenia.android.entity;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Grade {
	private String abbreviation;
	private String fullName;
	private long gradeId;
	/**
	 * Nested object serialized inline under its own NON_NULL rule; the setter stores the reference
	 * it is given, with no copy.
	 */
	private GradeStage gradeStage;
	private long groupId;
	private String name;
	private String name9;
	private int sequence;

	public String getAbbreviation() {
		return abbreviation;
	}

	public String getFullName() {
		return fullName;
	}

	public long getGradeId() {
		return gradeId;
	}

	public GradeStage getGradeStage() {
		return gradeStage;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public String getName9() {
		return name9;
	}

	public int getSequence() {
		return sequence;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setGradeId(long gradeId) {
		this.gradeId = gradeId;
	}

	public void setGradeStage(GradeStage gradeStage) {
		this.gradeStage = gradeStage;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName9(String name9) {
		this.name9 = name9;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
