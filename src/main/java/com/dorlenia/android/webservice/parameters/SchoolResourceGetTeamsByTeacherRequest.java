/*
 * Unpaged request for teams by teacher, sending schoolId, schoolYear and semester as query
 * parameters.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

import javax.ws.rs.QueryParam;

public class SchoolResourceGetTeamsByTeacherRequest extends RequestParametersBase {

	/**
	 * All three fields are primitive, so none can be left out: an unset field still maps to the
	 * value 0.
	 */
	@QueryParam("schoolId")
	private long schoolId;
	@QueryParam("schoolYear")
	private int schoolYear;
	@QueryParam("semester")
	private int semester;

	@Override
	public String getAction() {
		return "schools/getTeamsByTeacher";
	}

	public long getSchoolId() {
		return schoolId;
	}

	public int getSchoolYear() {
		return schoolYear;
	}

	public int getSemester() {
		return semester;
	}

	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolYear(int schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}
}
