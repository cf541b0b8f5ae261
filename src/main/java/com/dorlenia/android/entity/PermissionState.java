/*
 * Adds to Permission one int granted value, 0 until set.
 */
package com.dorlenia.android.entity;

public class PermissionState extends Permission {
	private int granted;

	public int getGranted() {
		return granted;
	}

	public void setGranted(int granted) {
		this.granted = granted;
	}

}
