/*
 * Holds one issued ticket: an id, a token, a type code, an expiry value and free-form custom data,
 * with plain getters and setters. ticketType is an int, and no conversion to or from TicketType
 * happens here; expireAt is 0 until set.
 */
package com.dorlenia.android.entity;

public class TicketInfo {

	public String getCustomData() {
		return customData;
	}

	public long getExpireAt() {
		return expireAt;
	}

	public long getId() {
		return id;
	}

	public int getTicketType() {
		return ticketType;
	}

	public String getToken() {
		return token;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public void setExpireAt(long expireAt) {
		this.expireAt = expireAt;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private String customData;

	private long expireAt;

	private long id;

	private int ticketType;

	private String token;
}
