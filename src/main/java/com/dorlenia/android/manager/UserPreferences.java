/*
 * Wraps a SharedPreferences instance with typed getters and setters for the signed-in user's
 * session: user id, token, token expiry, must-change-password flag, user name, school id and an
 * unread alert count. Each getter returns the caller's default when its key is absent. saveLogin
 * and saveUserName write with commit and return its success flag, while clear and
 * setMuteAlertUnreadCount write with apply and return nothing.
 */
package com.dorlenia.android.manager;

import android.content.SharedPreferences;

import javax.inject.Singleton;

@Singleton
public class UserPreferences {
	SharedPreferences prefs;

	public UserPreferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public long getSchoolId(long defaultValue) {
		return prefs.getLong("school_id", defaultValue);
	}

	public String getUserToken(String defaultValue) {
		return prefs.getString("user_token", defaultValue);
	}

	/**
	 * Removes every key in the backing preferences, not only the ones this class writes.
	 */
	public void clear() {
		prefs.edit().clear().apply();
	}

	/**
	 * All four keys go into one editor and are written together by a single commit; a null
	 * hasToChangePwd is stored as false.
	 */
	public boolean saveLogin(long userId, String token, long expiredAt, Boolean hasToChangePwd) {
		return prefs.edit()
					.putLong("user_id", userId)
					.putString("user_token", token)
					.putLong("user_token_expired_at", expiredAt)
					.putBoolean("user_has_to_change_pwd", hasToChangePwd == null ? false : hasToChangePwd)
					.commit();
	}

	public boolean saveUserName(String userName, Long schoolId) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user_name", userName);
		// A null schoolId leaves any stored school_id unchanged, so only the user name is written.
		if (schoolId != null) {
			editor.putLong("school_id", schoolId);
		}
		return editor.commit();
	}


	public boolean getUserHasToChangePwd(boolean defaultValue) {
		return prefs.getBoolean("user_has_to_change_pwd", defaultValue);
	}

	public long getUserTokenExpiredAt(long defaultValue) {
		return prefs.getLong("user_token_expired_at", defaultValue);
	}

	public String getUserName(String defaultValue) {
		return prefs.getString("user_name", defaultValue);
	}

	public long getUserId(long defaultValue) {
		return prefs.getLong("user_id", defaultValue);
	}

	public long getMuteAlertUnreadCount(long defaultValue) {
		return prefs.getLong("mute_alert_unread_count", defaultValue);
	}

	public void setMuteAlertUnreadCount(long count) {
		prefs.edit().putLong("mute_alert_unread_count", count).apply();
	}
}
