/*
 * Holds the paged unread-notifications response as MessagingResourceGetMyNotificationsResponse,
 * and both getUnreadNotificationsResponse and getResponse return that field.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class UnreadNotificationsResponseHolder extends ResponseHolder {
    private MessagingResourceGetMyNotificationsResponse response;

    public MessagingResourceGetMyNotificationsResponse getUnreadNotificationsResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // Any other response type makes this cast throw ClassCastException, while a null argument
        // passes the cast and leaves the field null.
        response = (MessagingResourceGetMyNotificationsResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getUnreadNotificationsResponse();
    }
}
