/*
 * Data-free event type whose posting alone signals a sign-out.
 */
package com.dorlenia.android.event;

public class SignoutEvent {
    public SignoutEvent() {
    }
}
