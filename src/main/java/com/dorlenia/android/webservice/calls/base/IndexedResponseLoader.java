package com.dorlenia.android.webservice.calls.base;

/**
 * Loader whose results arrive in pages fetched through loadPage.
 */
public abstract class IndexedResponseLoader<T extends ResponseHolder> extends ResponseLoader<T> {
    public abstract void loadPage(int pageIndex);
}
