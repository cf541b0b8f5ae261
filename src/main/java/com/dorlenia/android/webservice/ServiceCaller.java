/*
 * Sends a request parameter object and returns the reply as the given response parameter class;
 * HttpServiceCaller does this over HTTP.
 */
package com.dorlenia.android.webservice;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public interface ServiceCaller {
	ResponseParametersBase execute(RequestParametersBase parameters, Class<? extends ResponseParametersBase> responseParametersClass);
}
