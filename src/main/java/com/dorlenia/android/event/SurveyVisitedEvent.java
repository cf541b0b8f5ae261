/*
 * Event carrying the id of a survey that has been visited.
 */
package com.dorlenia.android.event;

public class SurveyVisitedEvent {

    private long mSurveyId;
    public SurveyVisitedEvent(long surveyId) {
        mSurveyId = surveyId;
    }

    public long getSurveyId() {
        return mSurveyId;
    }
}
