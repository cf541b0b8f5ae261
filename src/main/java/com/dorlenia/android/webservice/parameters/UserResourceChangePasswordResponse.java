/*
 * Password change reply with no fields beyond ResponseParametersBase.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class UserResourceChangePasswordResponse extends ResponseParametersBase {

}
