/*
 * Keeps the get-me response typed as UserResourceGetMeResponse and returns the same field through
 * getResponse and getMeResponse.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.UserResourceGetMeResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class GetMeResponseHolder extends ResponseHolder {
    private UserResourceGetMeResponse response;

    public UserResourceGetMeResponse getMeResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // clears the field.
        response = (UserResourceGetMeResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getMeResponse();
    }
}
