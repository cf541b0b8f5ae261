/*
 * Carries one session's start and end times in milliseconds and gives its length in whole seconds,
 * truncating: 1999 ms gives 1.
 */
package com.zenrobex.android.common.event;

public class MovedToBackgroundEvent {
	private long sessionStartTime, sessionEndTime, sessionDuration;

	public MovedToBackgroundEvent(long sessionStartTime, long sessionEndTime) {
		this.sessionStartTime = sessionStartTime;
		this.sessionEndTime = sessionEndTime;
		this.sessionDuration = sessionEndTime - sessionStartTime;
	}

	public long getSessionDurationInSeconds() {
		return this.sessionDuration / 1000;
	}
}
