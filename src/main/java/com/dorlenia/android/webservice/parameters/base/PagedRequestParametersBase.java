/*
 * Adds pageStart and pageSize as JAX-RS query parameters to every paged request. Both are ints and
 * stay 0 if their setters are never called.
 */
package com.dorlenia.android.webservice.parameters.base;

import javax.ws.rs.QueryParam;

public abstract class PagedRequestParametersBase extends RequestParametersBase {

	@QueryParam("pageStart")
	private int pageStart;
	@QueryParam("pageSize")
	private int pageSize;

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
