/*
 * Generic reply for one page of T items, exposed through IPageResult together with the inherited
 * UserAuth. There are no setters, so a number never written reads as 0 and items stays null rather
 * than empty.
 */
package com.dorlenia.android.webservice.parameters.base;

import com.dorlenia.android.entity.IPageResult;

import java.util.List;

/**
 * pageStart is a page index, not an item offset.
 */
public class PagedAuthenticatedResponseParametersBase<T> extends AuthenticatedResponseParametersBase implements IPageResult<T> {

	private List<T> items;
	private int pageStart;
	private int pageSize;
	/**
	 * The total is a long while the page fields are int, so a total beyond int range still fits.
	 */
	private long totalCount;

	@Override
	public List<T> getItems() {
		return items;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getPageStart() {
		return pageStart;
	}

	@Override
	public long getTotalCount() {
		return totalCount;
	}
}
