/*
 * Empty marker interface that tags types as resources.
 */
package com.dorlenia.android.entity.base;

public interface Resource {
}
