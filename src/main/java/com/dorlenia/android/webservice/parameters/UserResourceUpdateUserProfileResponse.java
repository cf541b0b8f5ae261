/*
 * Reply carrying the updated User beside the inherited error code and message. user has no setter.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.entity.User;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class UserResourceUpdateUserProfileResponse extends ResponseParametersBase {

	private User user;

	public User getUser() {
		return user;
	}
}
