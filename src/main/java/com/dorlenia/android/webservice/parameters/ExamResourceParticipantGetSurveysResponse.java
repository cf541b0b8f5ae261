/*
 * Paged reply listing Survey entities; it only fixes the element type of
 * PagedAuthenticatedResponseParametersBase.
 */
package com.dorlenia.android.webservice.parameters;

import com.dorlenia.android.entity.Survey;
import com.dorlenia.android.webservice.parameters.base.PagedAuthenticatedResponseParametersBase;

public class ExamResourceParticipantGetSurveysResponse extends PagedAuthenticatedResponseParametersBase<Survey> {

}
