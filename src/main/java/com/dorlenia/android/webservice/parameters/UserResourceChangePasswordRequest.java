/*
 * Form parameters for changing a password. The fields are bound to the "newPassword" and
 * "oldPassword" form fields under the relative action path. Either setter left uncalled leaves
 * that field null.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

import javax.ws.rs.FormParam;

public class UserResourceChangePasswordRequest extends RequestParametersBase {

	@FormParam("newPassword")
	private String newPassword;
	@FormParam("oldPassword")
	private String oldPassword;

	@Override
	public String getAction() {
		return "users/changePassword";
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
}
