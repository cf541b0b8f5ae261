package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.PagedRequestParametersBase;

import javax.a.a.b;

/**
 * Paged notification query. All three filters are boxed, so any of them may be left null.
 */
public class MessagingResourceGetMyNotificationsRequest extends PagedRequestParametersBase {
	@b(a="schoolId")
	private Long schoolId;
	@b(a="status")
	private Integer status;
	@b(a="type")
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
