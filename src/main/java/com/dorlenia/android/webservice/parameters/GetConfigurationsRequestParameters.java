/*
 * Request with no parameters whose only content is the configuration listing action name.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.webservice.parameters.base.RequestParametersBase;

public class GetConfigurationsRequestParameters extends RequestParametersBase {
	@Override
	public String getAction() {
		return "Config/getConfigurations";
	}
}
