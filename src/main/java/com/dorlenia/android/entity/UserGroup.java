/*
 * Marker subclass of User that adds no fields or behaviour of its own.
 */
package com.dorlenia.android.entity;

public class UserGroup extends User {
}
