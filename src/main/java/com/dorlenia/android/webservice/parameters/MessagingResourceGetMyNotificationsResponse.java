/*
 * Paged reply listing Notification entities; it only fixes the element type of
 * PagedAuthenticatedResponseParametersBase.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.webservice.parameters.base.PagedAuthenticatedResponseParametersBase;

public class MessagingResourceGetMyNotificationsResponse extends PagedAuthenticatedResponseParametersBase<Notification> {

}
