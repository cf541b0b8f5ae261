/*
 * Keeps the configurations response typed as GetConfigurationsResponseParameters, and both
 * getResponse and getConfigurationsResponse return that one field.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.GetConfigurationsResponseParameters;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class GetConfigurationsResponseHolder extends ResponseHolder {
    private GetConfigurationsResponseParameters response;

    public GetConfigurationsResponseParameters getConfigurationsResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // passes the cast and resets the field to null.
        response = (GetConfigurationsResponseParameters)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getConfigurationsResponse();
    }
}
