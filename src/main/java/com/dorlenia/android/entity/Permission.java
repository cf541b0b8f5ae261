/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.dorlenia.android.entity;

public class Permission {
}
