package com.dorlenia.android.webservice.calls.base;

/**
 * Adds nothing to ResponseLoader; it marks loaders without setPageStart.
 */
public abstract class SimpleResponseLoader<T extends ResponseHolder> extends ResponseLoader<T> {
}
