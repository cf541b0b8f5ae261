/*
 * Contract for objects that expose a nullable Long id.
 */
package com.dorlenia.android.entity.base;

public interface IObjectWithId {
    Long getId();
}
