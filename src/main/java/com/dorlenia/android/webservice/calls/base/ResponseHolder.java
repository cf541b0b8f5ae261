/*
 * Abstract wrapper holding one raw service response, which ResponseLoader.loadResponse sets after
 * creating the wrapper.
 */
package com.dorlenia.android.webservice.calls.base;

import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public abstract class ResponseHolder {
    public abstract void setResponse(ResponseParametersBase response);

    public abstract ResponseParametersBase getResponse();
}
