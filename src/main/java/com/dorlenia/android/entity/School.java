/*
 * Describes a school as an Actor: primitive id, calendar id and grade group id, string area id,
 * email domain and full name, a gradeStageIds string and nested SchoolSettings. The long fields
 * always serialize and read 0 when unset, while null strings and null settings are left out under
 * NON_NULL.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.Actor;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class School implements Actor {
	private String areaId;
	private long calendarId;
	private String emailDomain;
	private String fullName;
	private long gradeGroupId;
	/**
	 * A single String, not a list; this class never splits it into separate stage ids.
	 */
	private String gradeStageIds;
	private long id;
	/**
	 * Nested settings object, held by reference as set.
	 */
	private SchoolSettings settings;

	public String getAreaId() {
		return areaId;
	}

	public long getCalendarId() {
		return calendarId;
	}

	public String getEmailDomain() {
		return emailDomain;
	}

	public String getFullName() {
		return fullName;
	}

	public long getGradeGroupId() {
		return gradeGroupId;
	}

	public String getGradeStageIds() {
		return gradeStageIds;
	}

	public long getId() {
		return id;
	}

	public SchoolSettings getSettings() {
		return settings;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}

	public void setEmailDomain(String emailDomain) {
		this.emailDomain = emailDomain;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setGradeGroupId(long gradeGroupId) {
		this.gradeGroupId = gradeGroupId;
	}

	public void setGradeStageIds(String gradeStageIds) {
		this.gradeStageIds = gradeStageIds;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSettings(SchoolSettings settings) {
		this.settings = settings;
	}
}
