/*
 * Three ticket kinds; reordering them changes each constant's ordinal value.
 */
package com.dorlenia.android.entity;

public enum TicketType {

	UserAuth,

	VerifyTeacher,

	ResetPassword

}
