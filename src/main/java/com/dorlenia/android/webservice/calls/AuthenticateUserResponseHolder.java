/*
 * Stores the authentication response as UserResourceAuthenticateUserResponse behind the generic
 * ResponseHolder methods, so getResponse and getAuthenticateUserResponse return the same field.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceAuthenticateUserResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class AuthenticateUserResponseHolder extends ResponseHolder {
    private UserResourceAuthenticateUserResponse response;

    public UserResourceAuthenticateUserResponse getAuthenticateUserResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // Any other response type makes this cast throw ClassCastException, while a null argument
        // passes the cast and clears the field.
        response = (UserResourceAuthenticateUserResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getAuthenticateUserResponse();
    }
}
