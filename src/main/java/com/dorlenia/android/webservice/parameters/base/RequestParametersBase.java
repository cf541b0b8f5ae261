/*
 * Each subclass has to name its action. The other three methods are optional hooks whose defaults
 * return null or do nothing.
 */
package com.dorlenia.android.webservice.parameters.base;

/**
 * A null baseUrl falls back to ServerUrls.restUrl; pathAndQuery is used only when the action is
 * null. prepare runs just before the URL is built.
 */
public abstract class RequestParametersBase {

	public abstract String getAction();

	public String getBaseUrl() {
		return null;
	}

	public String getPathAndQuery() {
		return null;
	}

	public void prepare() {
	}
}
