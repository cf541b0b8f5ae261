/*
 * Form parameters for the login call. The JAX-RS @FormParam names "name" and "password" bind each
 * field to a form field, and getAction gives the relative path. A setter left uncalled leaves its
 * field null.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

import javax.ws.rs.FormParam;

public class UserResourceAuthenticateUserWithNameAndPasswordRequest extends RequestParametersBase {

	@FormParam("name")
	private String name;
	@FormParam("password")
	private String password;

	@Override
	public String getAction() {
		return "users/authenticateUserWithNameAndPassword";
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
