/*
 * Adds a UserAuth to the error code and message. The paged replies inherit it.
 */
package com.dorlenia.android.webservice.parameters.base;

import com.dorlenia.android.entity.UserAuth;

public class AuthenticatedResponseParametersBase extends ResponseParametersBase {

	private UserAuth userAuth;

	public UserAuth getUserAuth() {
		return userAuth;
	}
}
