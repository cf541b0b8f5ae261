/*
 * Paged request for surveys, adding optional filters to the paging fields of
 * PagedRequestParametersBase. Each field's QueryParam annotation names the query parameter it maps
 * to; setters fill the fields before the request is made and getters read them back.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.PagedRequestParametersBase;

import javax.ws.rs.QueryParam;

public class ExamResourceParticipantGetSurveysRequest extends PagedRequestParametersBase {

	@QueryParam("course")
	private String course;
	/**
	 * dateEnd and dateStart are boxed Long values, so either may be left null like the other boxed
	 * filters.
	 */
	@QueryParam("dateEnd")
	private Long dateEnd;
	@QueryParam("dateStart")
	private Long dateStart;
	@QueryParam("name")
	private String name;
	/**
	 * schoolId is a primitive long, so unlike the boxed filters it is never null and stays 0
	 * unless set.
	 */
	@QueryParam("schoolId")
	private long schoolId;
	@QueryParam("schoolYear")
	private Integer schoolYear;
	@QueryParam("scope")
	private Integer scope;
	@QueryParam("semester")
	private Integer semester;
	@QueryParam("state")
	private Integer state;
	@QueryParam("type")
	private Integer type;

	/**
	 * Returns the action name that selects the survey listing endpoint for this request.
	 */
	@Override
	public String getAction() {
		return "exams/participantGetSurveys";
	}

	public String getCourse() {
		return course;
	}

	public Long getDateEnd() {
		return dateEnd;
	}

	public Long getDateStart() {
		return dateStart;
	}

	public String getName() {
		return name;
	}

	public long getSchoolId() {
		return schoolId;
	}

	public Integer getSchoolYear() {
		return schoolYear;
	}

	public Integer getScope() {
		return scope;
	}

	public Integer getSemester() {
		return semester;
	}

	public Integer getState() {
		return state;
	}

	public Integer getType() {
		return type;
	}
	
	public void setCourse(String course) {
		this.course = course;
	}
	
	public void setDateEnd(Long dateEnd) {
		this.dateEnd = dateEnd;
	}
	
	public void setDateStart(Long dateStart) {
		this.dateStart = dateStart;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setSchoolYear(Integer schoolYear) {
		this.schoolYear = schoolYear;
	}
	
	public void setScope(Integer scope) {
		this.scope = scope;
	}
	
	public void setSemester(Integer semester) {
		this.semester = semester;
	}
	
	public void setState(Integer state) {
		this.state = state;
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
	
	
}
