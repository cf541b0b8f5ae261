/*
 * Stores the notifications-status response as MessagingResourceGetMyNotificationsResponse, the
 * same type the paged notification holders use, and returns it through both getters.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class NotificationsStatusResponseHolder extends ResponseHolder {
    private MessagingResourceGetMyNotificationsResponse response;

    public MessagingResourceGetMyNotificationsResponse getNotificationsStatusResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // passes the cast and clears the field.
        response = (MessagingResourceGetMyNotificationsResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getNotificationsStatusResponse();
    }
}
