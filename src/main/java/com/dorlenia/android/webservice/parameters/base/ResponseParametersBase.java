/*
 * Holds the error code and message behind ICodeMessage, which uses Integer while the field is int.
 * Passing null to setErrorCode throws NullPointerException on unboxing, and getErrorCode never
 * returns null.
 */
package com.dorlenia.android.webservice.parameters.base;

import com.dorlenia.android.entity.base.ICodeMessage;

/**
 * errorCode is a primitive int, so a reply without one reads as 0 (ResponseStatus.SUCCESS).
 */
public class ResponseParametersBase implements ICodeMessage {

	private int errorCode;
	private String errorMessage;

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
