/*
 * Authentication reply that adds only Serializable to AuthenticatedResponseParametersBase and
 * declares no fields of its own.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.AuthenticatedResponseParametersBase;

import java.io.Serializable;

public class UserResourceAuthenticateUserResponse extends AuthenticatedResponseParametersBase implements Serializable {

}
