/*
 * Request for the users/getMe action with roles and schoolId as query parameters.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

import javax.ws.rs.QueryParam;

public class UserResourceGetMeRequest extends RequestParametersBase {

	/**
	 * roles is a primitive int and stays 0 unless set, while schoolId may be null.
	 */
	@QueryParam("roles")
	private int roles;
	@QueryParam("schoolId")
	private Long schoolId;

	@Override
	public String getAction() {
		return "users/getMe";
	}

	public int getRoles() {
		return roles;
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}
}
