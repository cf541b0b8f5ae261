/*
 * Marker interface for Resource types that act as actors. It declares no methods.
 */
package com.dorlenia.android.entity.base;

public interface Actor extends Resource {
}
