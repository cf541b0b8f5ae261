/*
 * A marker type with no state; its class alone carries the meaning.
 */
package com.zenrobex.android.common.event;

public class MovedToForegroundEvent {

	public MovedToForegroundEvent() {
	}
}
