/*
 * Holds the result of an authentication check for one user id: whether it succeeded, a token, an
 * expiry value and whether the credential has to be changed.
 */
package com.dorlenia.android.entity;

public final class UserAuth {

	public UserAuth() {
		super();
	}

	public UserAuth(final long userId) {
		// this() must come first; after it runs, the field initializers have left userId at -1L
		// until setUserId replaces it.
		this();
		setUserId(userId);
	}

	public long getExpireAt() {
		return expireAt;
	}

	public Boolean getHasToBeChanged() {
		return hasToBeChanged;
	}

	public String getToken() {
		return token;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public void setExpireAt(long expireAt) {
		this.expireAt = expireAt;
	}

	public void setHasToBeChanged(Boolean hasToBeChanged) {
		this.hasToBeChanged = hasToBeChanged;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	private boolean authenticated = false;
	private long expireAt = 0;
	/**
	 * A boxed Boolean with no initializer, so unlike the other fields it can stay null, meaning
	 * not set.
	 */
	private Boolean hasToBeChanged;
	private String token = null;
	private long userId = -1L;
}
