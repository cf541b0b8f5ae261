/*
 * Holds response status codes; SUCCESS, code 0, is the only one defined.
 */
package com.dorlenia.android.webservice;

/**
 * 响应结果状态
 */
public enum ResponseStatus {
	/**
	 * 服务API调用成功
	 */
	SUCCESS(0);

	private int code;

	private ResponseStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
