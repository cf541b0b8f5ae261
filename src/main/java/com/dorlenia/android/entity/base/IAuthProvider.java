/*
 * Source of the current credentials: a token, its expiry time and the owning user id.
 */
package com.dorlenia.android.entity.base;

public interface IAuthProvider {
    long getExpiredAt();

    String getToken();

    long getUserId();
}
