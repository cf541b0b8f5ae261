/*
 * Keeps the change-password response typed as UserResourceChangePasswordResponse and exposes the
 * same field through getResponse for the generic ResponseHolder path.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceChangePasswordResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class ChangePasswordResponseHolder extends ResponseHolder {
    private UserResourceChangePasswordResponse response;

    public UserResourceChangePasswordResponse getChangePasswordResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // clears the field.
        response = (UserResourceChangePasswordResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getChangePasswordResponse();
    }
}
