package com.dorlenia.android.webservice.calls.base;

/**
 * Loader whose results arrive in pages selected through setPageStart.
 */
public abstract class IndexedResponseLoader<T extends ResponseHolder> extends ResponseLoader<T> {
    public abstract void setPageStart(int pageStart);
}
