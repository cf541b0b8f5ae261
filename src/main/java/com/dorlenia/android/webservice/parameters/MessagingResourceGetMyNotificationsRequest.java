/*
 * Paged notification request adding schoolId, status and type query filters to the paging fields
 * of PagedRequestParametersBase.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.PagedRequestParametersBase;

import javax.ws.rs.QueryParam;

public class MessagingResourceGetMyNotificationsRequest extends PagedRequestParametersBase {
	/**
	 * All three filters are boxed, so each may be left null, unlike primitive fields such as
	 * schoolId in the survey request.
	 */
	@QueryParam("schoolId")
	private Long schoolId;
	@QueryParam("status")
	private Integer status;
	@QueryParam("type")
	private Integer type;

	@Override
	public String getAction() {
		return "messaging/getMyNotifications";
	}

	public Long getSchoolId() {
		return schoolId;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getType() {
		return type;
	}

	public void setSchoolId(Long schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
}
