/*
 * Minimal ICodeMessage result that carries an optional Long id alongside an error code and
 * message. All three fields are boxed or String, so under the NON_NULL rule an instance with
 * nothing set serializes to an empty JSON object.
 */
package com.dorlenia.android.entity;

import com.dorlenia.android.entity.base.ICodeMessage;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class IDOutput implements ICodeMessage {

	private Integer errorCode;
	private String errorMessage;
	private Long id;

	@Override
	public Integer getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	public Long getId() {
		return id;
	}

	@Override
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
