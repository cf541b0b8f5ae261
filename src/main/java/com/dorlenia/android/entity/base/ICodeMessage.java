/*
 * Contract for responses that carry a nullable integer error code and a message.
 */
package com.dorlenia.android.entity.base;

public interface ICodeMessage {
    Integer getErrorCode();

    String getErrorMessage();

    void setErrorCode(Integer errorCode);

    void setErrorMessage(String message);
}
