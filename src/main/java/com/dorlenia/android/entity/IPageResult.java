/*
 * Read-only contract for one page of items plus its start, size and long total count.
 */
package com.dorlenia.android.entity;

import java.util.List;

public interface IPageResult<T> {
	List<T> getItems();

	int getPageSize();

	int getPageStart();

	long getTotalCount();
}
