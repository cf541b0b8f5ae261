/*
 * Keeps the profile-update response typed as UserResourceUpdateUserProfileResponse and returns the
 * same field through getResponse and getUpdateProfileResponse.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceUpdateUserProfileResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class UpdateProfileResponseHolder extends ResponseHolder {
    private UserResourceUpdateUserProfileResponse response;

    public UserResourceUpdateUserProfileResponse getUpdateProfileResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // passes the cast and clears the field.
        response = (UserResourceUpdateUserProfileResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getUpdateProfileResponse();
    }
}
